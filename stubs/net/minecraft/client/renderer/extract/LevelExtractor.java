// Host stand-in.
package net.minecraft.client.renderer.extract;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public class LevelExtractor {
    private ClientLevel level;
    private final LevelRenderState levelRenderState = new LevelRenderState();

    public void setLevel(ClientLevel level) { this.level = level; }
    public LevelRenderState levelRenderState() { return levelRenderState; }

    public void extract(DeltaTracker delta, Camera camera, float distance) {
        // Copies only the camera position; Minecraft extracts the whole level.
        levelRenderState.cameraRenderState.pos = camera.position();
    }
}
