// Host stand-in.
package net.minecraftforge.network;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only SERVER and PLAYER here; Forge offers more targets.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER =
        new PacketDistributor<>(none -> Minecraft.getInstance().getConnection().getConnection());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.connection);

    private final Function<T, Connection> route;

    private PacketDistributor(Function<T, Connection> route) { this.route = route; }
    public PacketTarget noArg() { return with(null); }
    public PacketTarget with(T value) { return new PacketTarget(route.apply(value)); }
    public record PacketTarget(Connection connection) {}
}
