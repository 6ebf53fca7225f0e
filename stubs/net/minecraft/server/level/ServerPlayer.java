// Host stand-in.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection;

    public ServerPlayer(ServerLevel level, String name, Connection connection) {
        super(level, name);
        this.connection = connection;
    }

    @Override public ServerLevel level() { return (ServerLevel) level; }

    /**
     * Ignores relative and resetCamera; Minecraft treats the coordinates named in relative as
     * offsets.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relative, float yRot, float xRot, boolean resetCamera) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = this.yHeadRot = yRot;
        this.xRot = xRot;
    }

    @Override public void sendOverlayMessage(Component message) {
        connection.send(Connection.packet("overlay").put("text", message.getString()));
    }
}
