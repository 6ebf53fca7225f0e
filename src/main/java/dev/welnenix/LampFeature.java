/*
 * Draws the headband and head-mounted lamp on player models as a render layer, using bit flags
 * that the avatar render state carries through LampState. submit skips players with no flags or
 * who are invisible, then follows the head's transform. It emits the band parts when bit 4 is set
 * and the lamp parts when bit 1 is set, and bit 2 selects the lit look.
 */
package dev.welnenix;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.UvMapping;

public final class LampFeature extends RenderLayer<AvatarRenderState, PlayerModel> {
private final LampMesh.Part[] parts = LampMesh.create();
private final LampMesh.Part[] band = BandMesh.create();

/**
 * Identity UV mapping, so the mesh parts' texture coordinates pass through unchanged.
 */
private static final UvMapping UV = new UvMapping() {
@Override public float getU(float value) { return value; }
@Override public float getV(float value) { return value; }
};

public LampFeature(RenderLayerParent<AvatarRenderState, PlayerModel> parent) {
super(parent);
}

/**
 * Scales the part's 0–1 channels by brightness and packs them as opaque ARGB. For example, r=1 at
 * brightness 0.40 gives (int)102 in the red byte.
 */
private static int color(LampMesh.Part part, float brightness) {
return 0xFF000000
| ((int) (part.r() * brightness * 255F) << 16)
| ((int) (part.g() * brightness * 255F) << 8)
| (int) (part.b() * brightness * 255F);
}

@Override
public void submit(PoseStack pose, SubmitNodeCollector commands, int light,
AvatarRenderState state, float headYaw, float headPitch) {
int flags = ((LampState) state).welnenix$flags();
if (flags == 0 || state.isInvisible) return;
RenderType type = RenderTypes.entityCutout(WelneNix.id("textures/entity/white.png"));

pose.pushPose();
this.getParentModel().head.translateAndRotate(pose);
if ((flags & 4) != 0) {
for (var part : band) {
commands.submitModelPart(part.model(), pose, type, light, OverlayTexture.NO_OVERLAY,
UV, color(part, 1F));
}
// Pushes the lamp slightly back so it sits on the band rather than in front of it.
pose.translate(0, 0, 0.018125);
}

if ((flags & 1) != 0) {
boolean on = (flags & 2) != 0;
for (var part : parts) {
// Lit emissive parts get full-bright packed light whatever the surroundings, while unlit emissive
// parts are darkened to 40% colour instead.
int packed = part.emissive() && on ? 0x00F000F0 : light;
commands.submitModelPart(part.model(), pose, type, packed, OverlayTexture.NO_OVERLAY,
UV, color(part, part.emissive() && !on ? 0.40F : 1F));
}
}
pose.popPose();
}
}
