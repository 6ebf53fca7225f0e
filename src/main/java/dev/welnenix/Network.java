/*
 * Sets up the mod's network channel and its messages. register adds an Action message (id 0,
 * client to server) handled on the server main thread, plus a CheckControl message (id 1, server
 * to client) that is passed to MultiplayerClientChecks.control. The CheckControl message is
 * registered only when a verification system property is on. send pushes an Action to the server.
 */
package dev.welnenix;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class Network {
    public record Action(int action) {}
    public record CheckControl(String action) {}
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(Identifier.fromNamespaceAndPath("welnenix", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    public static void register() {
        // Only the low byte of the action is written, and it is read back unsigned, so values
        // arrive in the range 0 to 255.
        CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> b.writeByte(m.action()))
                .decoder(b -> new Action(b.readUnsignedByte()))
                .consumerMainThread((m, c) -> {
                    ServerPlayer player = c.getSender();
                    // Actions other than 0 and 1, or ones with no sending player, are dropped but
                    // still marked handled.
                    if (player != null && (m.action() == 0 || m.action() == 1)) WelneNix.handleAction(player, m.action());
                    c.setPacketHandled(true);
                }).add();
        // Boolean.getBoolean is true only when the system property reads "true", ignoring case;
        // with neither property set, id 1 is never registered.
        if (Boolean.getBoolean("welnenix.verifyMultiplayer") || Boolean.getBoolean("welnenix.verifyMultiplayerClient"))
            CHANNEL.messageBuilder(CheckControl.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder((m, b) -> b.writeUtf(m.action()))
                    .decoder(b -> new CheckControl(b.readUtf()))
                    .consumerMainThread((m, c) -> { MultiplayerClientChecks.control(m.action()); c.setPacketHandled(true); })
                    .add();
    }
    public static void send(int action) { CHANNEL.send(new Action(action), PacketDistributor.SERVER.noArg()); }
}
