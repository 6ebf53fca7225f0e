// Host stand-in.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public record MeshData(ByteBuffer vertexBuffer, DrawState drawState) implements AutoCloseable {
    public double span() {
        double span = 0;
        for (int i = 0; i < drawState.vertexCount(); i++) {
            int at = i * drawState.format().vertexSize();
            double dx = vertexBuffer.getFloat(at) - vertexBuffer.getFloat(0);
            double dy = vertexBuffer.getFloat(at + 4) - vertexBuffer.getFloat(4);
            double dz = vertexBuffer.getFloat(at + 8) - vertexBuffer.getFloat(8);
            span = Math.max(span, Math.sqrt(dx * dx + dy * dy + dz * dz));
        }
        return span;
    }

    /**
     * This does nothing here, while the game's MeshData frees its buffers on close.
     */
    @Override public void close() {}
    public record DrawState(DefaultVertexFormat format, int vertexCount) {}
}
