// Host stand-in.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    public static final class LevelTickEvent {
        public record Post(Level level) { public static final EventBus<Post> BUS = new EventBus<>(); }
    }

    public static final class ServerTickEvent {
        public record Post(MinecraftServer server) { public static final EventBus<Post> BUS = new EventBus<>(); }
    }

    public static final class ClientTickEvent {
        public record Post() { public static final EventBus<Post> BUS = new EventBus<>(); }
    }
}
