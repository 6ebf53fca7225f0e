// Host stand-in.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public record RegistryOps<T>(DynamicOps<T> format, HolderLookup.Provider lookup) implements DynamicOps<T> {
    public static <T> RegistryOps<T> create(DynamicOps<T> format, HolderLookup.Provider lookup) {
        return new RegistryOps<>(format, lookup);
    }

    @Override public Object toValue(T input) { return format.toValue(input); }
    @Override public T fromValue(Object value) { return format.fromValue(value); }
}
