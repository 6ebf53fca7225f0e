// Host stand-in.
package net.minecraft.client.renderer.texture;

public interface UvMapping {
    float getU(float value);
    float getV(float value);
}
