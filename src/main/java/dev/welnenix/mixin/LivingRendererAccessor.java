/*
 * Exposes LivingEntityRenderer's addLayer as welnenix$addLayer, which attaches a RenderLayer to an
 * existing renderer.
 */
package dev.welnenix.mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntityRenderer.class)
public interface LivingRendererAccessor {
    @Invoker("addLayer") boolean welnenix$addLayer(RenderLayer<?, ?> layer);
}
