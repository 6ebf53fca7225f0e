// Host stand-in.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider { <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key); }

    interface RegistryLookup<T> { Holder<T> getOrThrow(ResourceKey<T> key); }
}
