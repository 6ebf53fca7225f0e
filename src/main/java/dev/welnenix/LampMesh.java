package dev.welnenix;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class LampMesh {
    /**
     * Colours are fractions of 255: 0.180392 is 46/255.
     */
    public record Part(ModelPart model, float r, float g, float b, boolean emissive) {}

    // The dark body on a helmet's front face (z -5; LampFeature moves it back onto the band's at
    // -4.73), and the emissive lens 0.03 proud of the body's front so the two do not z-fight.
    public static Part[] create() {
        MeshDefinition bodyDefinition = new MeshDefinition();
        CubeListBuilder bodyCubes = CubeListBuilder.create();
        // Spans x -1.5 to 1.5, y -6.8 to -5.25, z -6.22 to -5.02.
        bodyCubes.texOffs(0, 0).addBox(-1.50f, -6.80f, -6.22f, 3.00f, 1.55f, 1.20f);
        bodyDefinition.getRoot().addOrReplaceChild("lamp", bodyCubes, PartPose.ZERO);

        MeshDefinition lensDefinition = new MeshDefinition();
        CubeListBuilder lensCubes = CubeListBuilder.create();
        // Ends at z -6.22, flush on the body's front, inset 0.4 at the sides and 0.25 top and
        // bottom.
        lensCubes.texOffs(0, 0).addBox(-1.10f, -6.55f, -6.25f, 2.20f, 1.05f, 0.03f);
        lensDefinition.getRoot().addOrReplaceChild("lens", lensCubes, PartPose.ZERO);
        return new Part[] {
            new Part(LayerDefinition.create(bodyDefinition, 32, 32).bakeRoot(), 0.180392f, 0.188235f, 0.207843f, false),
            new Part(LayerDefinition.create(lensDefinition, 32, 32).bakeRoot(), 1.0f, 0.956863f, 0.780392f, true)};
    }
}
