// Host stand-in.
package com.mojang.blaze3d.vertex;

public record DefaultVertexFormat(int vertexSize) {
    public static final DefaultVertexFormat POSITION_COLOR = new DefaultVertexFormat(16);
}
