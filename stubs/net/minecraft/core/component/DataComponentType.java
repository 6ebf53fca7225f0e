// Host stand-in.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public record DataComponentType<T>(String name, Codec<T> codec) {
    @Override public String toString() { return name; }
}
