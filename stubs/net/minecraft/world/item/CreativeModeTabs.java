// Host stand-in.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
    public static final Identifier TOOLS_AND_UTILITIES = Identifier.withDefaultNamespace("tools_and_utilities");
    /**
     * Only one tab here, unlike Minecraft's full set.
     */
    public static final List<Identifier> ALL = List.of(TOOLS_AND_UTILITIES);
}
