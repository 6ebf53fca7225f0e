// Host stand-in.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState {
    public boolean isInvisible;
    public int lightCoords;
    public float yRot, xRot;
}
