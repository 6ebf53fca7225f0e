/*
 * Adds an int of flags to each AvatarRenderState and exposes it through LampState's getter and
 * setter.
 */
package dev.welnenix.mixin;

import dev.welnenix.LampState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public abstract class AvatarStateMixin implements LampState {
    /**
     * Starts at 0 on every new state until it is set.
     */
    @Unique
    private int welnenix$flags;
    @Override public int welnenix$flags() { return welnenix$flags; }
    @Override public void welnenix$flags(int f) { welnenix$flags = f; }
}
