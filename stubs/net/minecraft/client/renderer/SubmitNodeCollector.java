// Host stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;

/** Records what a frame submits; custom geometry is built into a real vertex buffer and counted. */
public class SubmitNodeCollector {
    public final List<String> lines = new ArrayList<>();

    public void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay, UvMapping uv, int color) {
        type.requireTexture();
        lines.add(String.format("  part %s light=%08X colour=%08X %s", part, light, color, type));
    }

    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        // Builds the geometry at once; Minecraft queues submissions and draws them later.
        try (ByteBufferBuilder memory = new ByteBufferBuilder(4096)) {
            BufferBuilder builder = new BufferBuilder(memory, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_COLOR);
            renderer.render(pose.last(), builder);
            try (MeshData mesh = builder.buildOrThrow()) {
                lines.add(String.format("  geometry vertices=%d length=%.2f %s", mesh.drawState().vertexCount(), mesh.span(), type));
            }
        }
    }

    public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer vertices); }
}
