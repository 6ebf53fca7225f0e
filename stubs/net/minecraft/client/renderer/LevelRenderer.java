// Host stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.state.level.LevelRenderState;

public class LevelRenderer {
    public void submit(PoseStack pose, LevelRenderState state, SubmitNodeCollector collector) {}
}
