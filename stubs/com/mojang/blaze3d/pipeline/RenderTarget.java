// Host stand-in.
package com.mojang.blaze3d.pipeline;

public record RenderTarget(int width, int height) {}
