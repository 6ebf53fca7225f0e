// Host stand-in.
package net.minecraft.network.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public record Component(String text, boolean translatable) {
    public static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    /**
     * Ignores the style, unlike Minecraft.
     */
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() { return translatable ? LANGUAGE.getOrDefault(text, text) : text; }
}
