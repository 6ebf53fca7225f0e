// Host stand-in.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    /** Fails the frame when the texture this type draws with is not among the resources. */
    public void requireTexture() {
        // Throws on a missing texture; Minecraft draws its missing-texture pattern instead.
        if (texture != null && RenderType.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }

    @Override public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
