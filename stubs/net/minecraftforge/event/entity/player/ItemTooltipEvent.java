// Host stand-in.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record ItemTooltipEvent(ItemStack stack, List<Component> lines) {
    public static final EventBus<ItemTooltipEvent> BUS = new EventBus<>();

    public ItemStack getItemStack() { return stack; }
    public List<Component> getToolTip() { return lines; }
}
