// Host stand-in.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class AvatarRenderer extends LivingEntityRenderer<AvatarRenderState, PlayerModel> {
    public AvatarRenderer() { super(new PlayerModel()); }

    public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partial) {
        state.isInvisible = player.isInvisible();
        // Only block-light bits set; Minecraft also packs sky light.
        state.lightCoords = player.level().getRawBrightness(player.blockPosition(), 0) << 4;
        state.yRot = player.getViewYRot(partial);
        state.xRot = player.getViewXRot(partial);
    }

    public void submit(AvatarRenderState state, PoseStack pose, SubmitNodeCollector collector) {
        submitLayers(pose, collector, state.lightCoords, state, state.yRot, state.xRot);
    }
}
