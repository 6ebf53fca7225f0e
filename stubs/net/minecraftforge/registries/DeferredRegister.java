// Host stand-in.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public record DeferredRegister<T>(ResourceKey<? extends Registry<T>> registry, String modId, Map<String, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String modId) {
        return new DeferredRegister<>(registry, modId, new LinkedHashMap<>());
    }

    /**
     * Returns nothing in this stub, unlike Forge, which returns a RegistryObject handle.
     */
    public void register(String name, Supplier<? extends T> supplier) { entries.put(name, supplier); }

    public void register(BusGroup bus) {
        bus.registrations.add(() -> entries.forEach((name, supplier) -> {
            Identifier id = Identifier.fromNamespaceAndPath(modId, name);
            ((Registry<T>) BuiltInRegistries.REGISTRY.getValue(registry.location())).register(id, supplier.get());
            System.out.println("Registered " + id + " in " + registry.location());
        }));
    }
}
