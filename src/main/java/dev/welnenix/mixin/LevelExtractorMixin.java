/*
 * Hooks the end of LevelExtractor.extract so that, after the vanilla extraction has finished,
 * LampRays.extract fills lamp data from the client level into the same LevelRenderState.
 */
package dev.welnenix.mixin;

import dev.welnenix.LampRays;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelExtractor.class)
public abstract class LevelExtractorMixin {
    @Shadow private ClientLevel level;
    @Shadow @Final private LevelRenderState levelRenderState;
    /**
     * Injecting at RETURN runs after the method body. Nothing happens while the shadowed level is
     * null.
     */
    @Inject(method = "extract", at = @At("RETURN"))
    private void welnenix$extract(DeltaTracker delta, Camera camera, float distance, CallbackInfo ci) { if (level != null) LampRays.extract(level, levelRenderState, delta); }
}
