// Host stand-in.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class EntityRenderersEvent {
    public record AddLayers(Map<String, AvatarRenderer> skins) {
        public static final EventBus<AddLayers> BUS = new EventBus<>();

        public Set<String> getSkins() { return skins.keySet(); }
        public AvatarRenderer getSkin(String skin) { return skins.get(skin); }
    }
}
