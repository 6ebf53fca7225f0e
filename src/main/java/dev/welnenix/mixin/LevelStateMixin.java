/*
 * Gives LevelRenderState a list of LampRays.Ray values that can be read and replaced through
 * LampRayState.
 */
package dev.welnenix.mixin;

import dev.welnenix.LampRayState;
import dev.welnenix.LampRays;

import java.util.List;

import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LevelRenderState.class)
public abstract class LevelStateMixin implements LampRayState {
    /**
     * Starts as an empty immutable list, so readers get no null before the first set. The setter
     * stores the given list itself.
     */
    @Unique
    private List<LampRays.Ray> welnenix$rays = List.of();

    @Override
    public List<LampRays.Ray> welnenix$rays() {
        return welnenix$rays;
    }

    @Override
    public void welnenix$rays(List<LampRays.Ray> rays) {
        welnenix$rays = rays;
    }
}
