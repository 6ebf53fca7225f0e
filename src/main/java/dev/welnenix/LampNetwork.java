/*
 * Sets up the welnenix:main channel, where clients send a one-byte action that the server passes
 * to WelneNix.handleAction on the main thread. A check-control message going to clients exists
 * only when a verify system property is set. register must run before send is used.
 */
package dev.welnenix;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class LampNetwork {
    public record Action(int action) {
    }

    public record CheckControl(String action) {
    }

    public static final SimpleChannel CHANNEL = ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("welnenix", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    public static void register() {
        // Message id 0. writeByte keeps only the low 8 bits and the decoder reads them unsigned,
        // so send(257) arrives as 1 and send(-1) as 255, which the check below rejects.
        CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> buffer.writeByte(message.action()))
                .decoder(buffer -> new Action(buffer.readUnsignedByte()))
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.getSender();
                    // Only actions 0 and 1 are accepted from clients
                    if (player != null && (message.action() == 0
                            || message.action() == 1)) {
                        WelneNix.handleAction(player, message.action());
                    }
                    // Marked handled even when the action is rejected, so a rejected packet is
                    // dropped without further processing.
                    context.setPacketHandled(true);
                })
                .add();
        // Boolean.getBoolean reads JVM system properties, so id 1 is registered only when either
        // property equals "true", ignoring case.
        if (Boolean.getBoolean("welnenix.verifyMultiplayer")
                || Boolean.getBoolean("welnenix.verifyMultiplayerClient")) {
            CHANNEL.messageBuilder(CheckControl.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder((message, buffer) -> buffer.writeUtf(message.action()))
                    .decoder(buffer -> new CheckControl(buffer.readUtf()))
                    .consumerMainThread((message, context) -> {
                        // The nested supplier runs only on the physical client, so
                        // MultiplayerClientChecks is not loaded on a dedicated server.
                        DistExecutor.unsafeRunWhenOn(
                                Dist.CLIENT,
                                () -> () -> MultiplayerClientChecks.control(message.action()));
                        context.setPacketHandled(true);
                    })
                    .add();
        }
    }

    public static void send(int action) {
        CHANNEL.send(new Action(action), PacketDistributor.SERVER.noArg());
    }
}
