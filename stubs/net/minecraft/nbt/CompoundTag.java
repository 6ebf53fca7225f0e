// Host stand-in.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompoundTag implements Serializable {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public CompoundTag put(String key, Object value) { tags.put(key, value); return this; }
    public Object get(String key) { return tags.get(key); }
    public Set<String> keySet() { return tags.keySet(); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { tags.put(key, value); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tags.get(key) instanceof Number number ? number.byteValue() != 0 : fallback;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied; Minecraft copies every tag, lists too.
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
