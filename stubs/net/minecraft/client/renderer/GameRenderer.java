// Host stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public record GameRenderer(RenderTarget mainRenderTarget) {}
