// Host stand-in.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface MapCodec<A> {
    A decode(CompoundTag map, DynamicOps<?> ops);
    static <A> MapCodec<A> unit(A value) { return (map, ops) -> value; }
}
