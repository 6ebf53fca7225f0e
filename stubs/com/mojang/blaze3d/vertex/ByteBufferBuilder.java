// Host stand-in.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

public final class ByteBufferBuilder implements AutoCloseable {
    private long pointer;
    private int capacity, used;

    public ByteBufferBuilder(int capacity) { this.capacity = capacity; this.pointer = MemoryUtil.nmemAlloc(capacity); }

    public ByteBuffer reserve(int bytes) {
        if (used + bytes > capacity) {
            capacity = Math.max(capacity * 2, used + bytes);
            pointer = MemoryUtil.nmemRealloc(pointer, capacity);
        }
        ByteBuffer reserved = MemoryUtil.memByteBuffer(pointer + used, bytes);
        used += bytes;
        return reserved;
    }

    public ByteBuffer written() { return MemoryUtil.memByteBuffer(pointer, used); }
    @Override public void close() { MemoryUtil.nmemFree(pointer); }
}
