// Host stand-in.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class BuildCreativeModeTabContentsEvent {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = new EventBus<>();
    public final List<ItemStack> entries = new ArrayList<>();
    private final Identifier tab;

    public BuildCreativeModeTabContentsEvent(Identifier tab) { this.tab = tab; }
    public Identifier getTabKey() { return tab; }
    public void accept(Item item) { entries.add(new ItemStack(item)); }
}
