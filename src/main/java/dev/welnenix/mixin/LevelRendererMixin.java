/*
 * Adds the lamp rays to every level submission by injecting into LevelRenderer.submit and passing
 * the same pose stack, level render state and node collector on to LampRays.submit.
 */
package dev.welnenix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.welnenix.LampRays;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Submits the beam rays that LevelExtractorMixin stored on the level render state.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {
    /**
     * At TAIL the rays join the collector after the method's own submissions.
     */
    @Inject(method = "submit", at = @At("TAIL"))
    private void welnenix$submit(PoseStack pose, LevelRenderState state, SubmitNodeCollector collector, CallbackInfo ci) { LampRays.submit(pose, state, collector); }
}
