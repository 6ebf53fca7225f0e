// Host stand-in.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Object> {
    public static final NbtOps INSTANCE = new NbtOps();

    @Override public Object toValue(Object input) { return input; }
    @Override public Object fromValue(Object value) { return value; }
}
