// Host stand-in.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public abstract class LivingEntityRenderer<S, M> implements RenderLayerParent<S, M> {
    protected final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) { this.model = model; }
    @Override public M getModel() { return model; }
    protected final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    protected void submitLayers(PoseStack pose, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, collector, light, state, yRot, xRot);
    }
}
