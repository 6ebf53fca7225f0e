// Host stand-in.
package com.mojang.serialization;

import net.minecraft.core.HolderLookup;

public interface DynamicOps<T> {
    Object toValue(T input);
    T fromValue(Object value);
    default HolderLookup.Provider lookup() { return null; }
}
