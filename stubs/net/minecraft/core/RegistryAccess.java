// Host stand-in.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    private final Function<Identifier, Registry<?>> registries;

    public RegistryAccess(Function<Identifier, Registry<?>> registries) { this.registries = registries; }

    public static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess(registries::getValue);
    }

    @Override
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.apply(key.location()));
    }
}
