// Host stand-in.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.nio.ByteBuffer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class BufferBuilder implements VertexConsumer {
    private final ByteBufferBuilder buffer;
    private final DefaultVertexFormat format;
    private ByteBuffer vertex;
    private int vertices;

    /**
     * The topology argument is ignored here, while the game's BufferBuilder uses its draw mode.
     */
    public BufferBuilder(ByteBufferBuilder buffer, PrimitiveTopology topology, DefaultVertexFormat format) {
        this.buffer = buffer;
        this.format = format;
    }

    @Override public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        vertex = buffer.reserve(format.vertexSize()).putFloat(0, position.x).putFloat(4, position.y).putFloat(8, position.z);
        vertices++;
        return this;
    }

    @Override public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        vertex.put(12, (byte) (red * 255)).put(13, (byte) (green * 255)).put(14, (byte) (blue * 255)).put(15, (byte) (alpha * 255));
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("No vertices");
        return new MeshData(buffer.written(), new MeshData.DrawState(format, vertices));
    }
}
