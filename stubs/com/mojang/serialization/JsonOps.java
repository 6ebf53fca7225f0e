// Host stand-in.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import net.minecraft.nbt.CompoundTag;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    @Override public Object toValue(JsonElement input) {
        if (input.isJsonArray()) return input.getAsJsonArray().asList().stream().map(this::toValue).toList();
        if (input.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            input.getAsJsonObject().asMap().forEach((key, value) -> tag.put(key, toValue(value)));
            return tag;
        }
        JsonPrimitive primitive = input.getAsJsonPrimitive();
        if (primitive.isBoolean()) return (byte) (primitive.getAsBoolean() ? 1 : 0);
        if (!primitive.isNumber()) return primitive.getAsString();
        double number = primitive.getAsDouble();
        return number == Math.rint(number) ? (Object) (int) number : (Object) number;
    }

    /**
     * Writing always throws here, while the library's JsonOps builds JSON elements.
     */
    @Override public JsonElement fromValue(Object value) { throw new UnsupportedOperationException("The host writes no JSON"); }
}
