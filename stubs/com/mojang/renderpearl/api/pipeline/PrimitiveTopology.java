// Host stand-in.
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology { QUADS }
