// Host stand-in.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public record ChannelBuilder(Identifier name) {
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }
    /**
     * Version ignored here, unlike Forge.
     */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }
    public SimpleChannel simpleChannel() { return new SimpleChannel(name); }
}
