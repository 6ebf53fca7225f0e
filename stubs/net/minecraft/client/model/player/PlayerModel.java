// Host stand-in.
package net.minecraft.client.model.player;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * This head has no boxes or children, unlike Minecraft's baked player head.
 */
public class PlayerModel { public final ModelPart head = new ModelPart(List.of(), Map.of(), 0, 0, 0); }
