/*
 * Registers the client-side hooks: tooltips for lamp items, two key mappings, the lamp render
 * layer on every player skin renderer, and a client tick. The tick sends key presses to the server
 * as action numbers, 0 to toggle and 1 to remove. It also drives MultiplayerClientChecks when the
 * welnenix.verifyMultiplayerClient system property is true.
 */
package dev.welnenix;

import com.mojang.blaze3d.platform.InputConstants;

import dev.welnenix.mixin.LivingRendererAccessor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class WelneNixClient {
private static KeyMapping toggle, remove;

public static void send(int action) {
Network.send(action);
}

public static void initialize() {
ItemTooltipEvent.BUS.addListener(e -> {
ItemStack stack = e.getItemStack();
List<Component> tips = e.getToolTip();
// Attached lamps take precedence, so a fitted head item shows its on/off state and controls rather
// than the plain lamp or band hints.
if (WelneNix.attached(stack)) {
tips.add(Component.translatable("tooltip.welnenix.fitted").withStyle(ChatFormatting.GOLD));
tips.add(Component.translatable(WelneNix.enabled(stack)
? "message.welnenix.on" : "message.welnenix.off").withStyle(ChatFormatting.GRAY));
tips.add(Component.translatable("tooltip.welnenix.controls").withStyle(ChatFormatting.GRAY));
} else if (stack.is(WelneNix.LAMP)) {
tips.add(Component.translatable("tooltip.welnenix.install").withStyle(ChatFormatting.GRAY));
} else if (stack.is(WelneNix.HEADBAND)) {
tips.add(Component.translatable("tooltip.welnenix.band").withStyle(ChatFormatting.GRAY));
}
});
RegisterKeyMappingsEvent.BUS.addListener(e -> {
var category = KeyMapping.Category.register(WelneNix.id("controls"));
toggle = new KeyMapping("key.welnenix.toggle",
InputConstants.Type.KEYBOARD, 11, category);
remove = new KeyMapping("key.welnenix.remove",
InputConstants.Type.KEYBOARD, 13, category);
e.register(toggle);
e.register(remove);
});
// Each player renderer gets the lamp layer, added through the accessor for its protected addLayer.
EntityRenderersEvent.AddLayers.BUS.addListener(e -> {
for (String skin : e.getSkins()) {
AvatarRenderer renderer = e.getSkin(skin);
((LivingRendererAccessor) renderer).welnenix$addLayer(new LampFeature(renderer));
}
});
TickEvent.ClientTickEvent.Post.BUS.addListener(e -> {
var client = Minecraft.getInstance();
if (Boolean.getBoolean("welnenix.verifyMultiplayerClient")) {
MultiplayerClientChecks.tick(client);
}
// Key mappings stay null until registration runs. Both are assigned in the same listener, so
// checking toggle covers remove.
if (client.player == null || toggle == null) return;
// Loops until consumeClick returns false, so each queued press sends one packet.
while (toggle.consumeClick())
send(0);
while (remove.consumeClick())
send(1);
});
}
}
