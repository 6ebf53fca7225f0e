/*
 * Builds the baked model parts of a headband as three separately coloured layers. Each layer is
 * its own MeshDefinition with a single "band" child, baked at a 32 by 32 texture size.
 */
package dev.welnenix;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class BandMesh {
    // Three coloured layers: the band with its top strap, two trim stripes on the
    // front, and a small rectangular frame on the back.
    public static LampMesh.Part[] create() {
        LampMesh.Part[] parts = new LampMesh.Part[3];

        MeshDefinition dark = new MeshDefinition();
        CubeListBuilder darkCubes = CubeListBuilder.create();
        // Four walls 1.05 tall, from y -6.55 to -5.50, ring the head; the side walls are 9.46 long
        // so they cover the corners left by the 9.1 front and back walls.
        darkCubes.texOffs(0, 0).addBox(-4.55f, -6.55f, -4.73f, 9.1f, 1.05f, 0.18f);
        darkCubes.texOffs(0, 0).addBox(-4.55f, -6.55f, 4.55f, 9.1f, 1.05f, 0.18f);
        darkCubes.texOffs(0, 0).addBox(-4.73f, -6.55f, -4.73f, 0.18f, 1.05f, 9.46f);
        darkCubes.texOffs(0, 0).addBox(4.55f, -6.55f, -4.73f, 0.18f, 1.05f, 9.46f);
        // A 1.10 wide strap lies over the top at y -8.73, and two posts 2.00 tall join it to the
        // band: -8.55 plus 2.00 reaches the band's top edge at -6.55.
        darkCubes.texOffs(0, 0).addBox(-0.55f, -8.73f, -4.55f, 1.10f, 0.18f, 9.10f);
        darkCubes.texOffs(0, 0).addBox(-0.55f, -8.55f, -4.73f, 1.10f, 2.00f, 0.18f);
        darkCubes.texOffs(0, 0).addBox(-0.55f, -8.55f, 4.55f, 1.10f, 2.00f, 0.18f);
        dark.getRoot().addOrReplaceChild("band", darkCubes, PartPose.ZERO);
        parts[0] = new LampMesh.Part(LayerDefinition.create(dark, 32, 32).bakeRoot(),
            0.384314f, 0.286275f, 0.176471f, false);

        MeshDefinition trim = new MeshDefinition();
        CubeListBuilder trimCubes = CubeListBuilder.create();
        // Stripes span z -4.742 to -4.727, so they stand 0.012 out from the front wall's face at
        // -4.73; at y -6.46 and -5.68 they run just inside the band's top and bottom edges.
        trimCubes.texOffs(0, 0).addBox(-4.50f, -6.46f, -4.742f, 9.00f, 0.07f, 0.015f);
        trimCubes.texOffs(0, 0).addBox(-4.50f, -5.68f, -4.742f, 9.00f, 0.07f, 0.015f);
        trim.getRoot().addOrReplaceChild("band", trimCubes, PartPose.ZERO);
        parts[1] = new LampMesh.Part(LayerDefinition.create(trim, 32, 32).bakeRoot(),
            0.878431f, 0.615686f, 0.211765f, false);

        MeshDefinition frame = new MeshDefinition();
        CubeListBuilder frameCubes = CubeListBuilder.create();
        // The frame's four bars outline a rectangle 1.4 wide and 1.23 tall, placed just behind the
        // back wall.
        frameCubes.texOffs(0, 0).addBox(1.85f, -6.66f, 4.72f, 1.40f, 0.20f, 0.17f);
        frameCubes.texOffs(0, 0).addBox(1.85f, -5.63f, 4.72f, 1.40f, 0.20f, 0.17f);
        // The side bars run 1.23 tall from -6.66 to -5.43, covering the ends of the top and bottom
        // bars.
        frameCubes.texOffs(0, 0).addBox(1.85f, -6.66f, 4.72f, 0.20f, 1.23f, 0.17f);
        frameCubes.texOffs(0, 0).addBox(3.05f, -6.66f, 4.72f, 0.20f, 1.23f, 0.17f);
        frame.getRoot().addOrReplaceChild("band", frameCubes, PartPose.ZERO);
        parts[2] = new LampMesh.Part(LayerDefinition.create(frame, 32, 32).bakeRoot(),
            0.572549f, 0.654902f, 0.678431f, false);
        return parts;
    }

}
