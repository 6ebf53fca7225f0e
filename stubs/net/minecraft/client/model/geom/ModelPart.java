// Host stand-in.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public record ModelPart(List<float[]> cubes, Map<String, ModelPart> children, float x, float y, float z) {
    /**
     * Only translates, by the pose divided by 16; Minecraft also rotates and scales the part.
     */
    public void translateAndRotate(PoseStack pose) { pose.translate(x / 16F, y / 16F, z / 16F); }

    @Override public String toString() {
        return children.entrySet().stream().map(child -> child.getKey() + "(" + child.getValue().cubes().size() + " boxes)")
            .collect(Collectors.joining(" ", cubes.isEmpty() ? "" : cubes.size() + " boxes ", ""));
    }
}
