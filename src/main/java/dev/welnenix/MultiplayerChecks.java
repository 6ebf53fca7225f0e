/*
 * Runs a scripted two-player integration scenario on a server. It runs recipe checks at start. On
 * each post-tick it waits for two players, builds a closed stone room, equips both players and
 * installs their lamps. A tick counter then drives timed steps that send control packets to the
 * clients and assert the beam block at TARGET. Static fields keep the players and counter across
 * ticks, and any exception logs FAIL and halts the server.
 */
package dev.welnenix;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.LoggerFactory;

public final class MultiplayerChecks {
private static int ticks;
private static ServerPlayer first, second;
/**
 * The beam block checked at each step sits one block inside the far wall at z=20, in the first
 * player's column.
 */
private static final BlockPos TARGET = new BlockPos(0, 62, 19);

private static void require(boolean ok, String message) {
if (!ok) throw new IllegalStateException(message);
}

private static void control(ServerPlayer player, String action) {
Network.CHANNEL.send(
new Network.CheckControl(action),
PacketDistributor.PLAYER.with(player));
}

public static void install() {
ServerStartedEvent.BUS.addListener(e ->
RecipeChecks.run(e.getServer().registryAccess()));
TickEvent.ServerTickEvent.Post.BUS.addListener(e -> {
MinecraftServer server = e.server();
try {
ServerLevel level = server.overworld();
// Setup happens once, on the first tick that sees at least two players; ticks only starts counting
// after it.
if (first == null) {
if (server.getPlayerList().getPlayers().size() < 2) return;
first = server.getPlayerList().getPlayers().get(0);
second = server.getPlayerList().getPlayers().get(1);
// Enclosed stone stage with an air interior.
for (int x = -3; x <= 3; x++)
for (int z = 1; z <= 20; z++)
for (int y = 60; y <= 66; y++)
level.setBlock(new BlockPos(x, y, z),
(y == 60 || y == 66 || z == 20 || z == 1 || x == -3 || x == 3
? Blocks.STONE
: Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
// Players stand one block apart on the floor at z=4.5. The second is yawed by atan2(1, 15.5),
// about 3.7 degrees, so its view drifts one block toward -x over 15.5 blocks. The two wear
// different head items.
for (var player : new ServerPlayer[] { first, second }) {
player.teleportTo(level, player == first ? 0.5D : 1.5D, 61D, 4.5D,
Set.of(),
player == first ? 0F : (float) Math.toDegrees(Math.atan2(1D, 15.5D)), 0F, true);
player.setItemSlot(EquipmentSlot.HEAD,
new ItemStack(player == first ? Items.DIAMOND_HELMET : WelneNix.HEADBAND));
player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WelneNix.LAMP));
// Using the lamp from the main hand must install it in the head item and empty the hand, and both
// are asserted. The hand is refilled afterwards.
WelneNix.LAMP.use(level, player, InteractionHand.MAIN_HAND);
require(WelneNix.enabled(player.getItemBySlot(EquipmentSlot.HEAD)),
"Right-click installation failed");
require(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty(),
"Installation did not consume lamp");
player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WelneNix.LAMP));
}
}
ticks++;
// At 40, both beams light the block at 15 and first toggles off. At 60, the other beam keeps it at
// 15. At 100, both are off, the block is clear and first turns back on. 110 and 130 take
// screenshots. 140 confirms reactivation and detaches first. 180 confirms the detach and fits a
// freshly installed helmet. 210 disconnects first, and 250 checks cleanup and stops.
switch (ticks) {
case 40 -> {
require(level.getBlockState(TARGET).is(WelneNix.BEAM),
"Both players failed to illuminate target");
require(level.getBlockState(TARGET).getValue(WelneNix.LIGHT_LEVEL) == 15,
"Target brightness incorrect");
control(first, "toggle"); // Client packet, overlap with second player
}
case 60 -> {
require(!WelneNix.enabled(first.getItemBySlot(EquipmentSlot.HEAD)),
"First client's toggle was not processed");
require(WelneNix.enabled(second.getItemBySlot(EquipmentSlot.HEAD)),
"Second player affected by first toggle");
require(level.getBlockState(TARGET).is(WelneNix.BEAM)
&& level.getBlockState(TARGET).getValue(WelneNix.LIGHT_LEVEL) == 15,
"Shared light disappeared with one player still enabled");
control(second, "toggle");
}
case 100 -> {
require(!WelneNix.enabled(second.getItemBySlot(EquipmentSlot.HEAD)),
"Second client's toggle was not processed");
require(level.getBlockState(TARGET).isAir(),
"Light did not clear after both players switched off");
control(first, "toggle");
}
case 110 -> {
control(first, "capturefront");
control(second, "capturefront");
}
case 130 -> {
control(first, "capture");
control(second, "capture");
}
case 140 -> {
require(WelneNix.enabled(first.getItemBySlot(EquipmentSlot.HEAD))
&& level.getBlockState(TARGET).is(WelneNix.BEAM),
"Reactivation failed");
control(first, "remove");
}
case 180 -> {
require(!WelneNix.attached(first.getItemBySlot(EquipmentSlot.HEAD)),
"Network detach failed");
require(level.getBlockState(TARGET).isAir(), "Light remained after detach");
first.setItemSlot(EquipmentSlot.HEAD,
WelneNix.install(new ItemStack(Items.DIAMOND_HELMET)));
}
case 210 -> control(first, "disconnect");
case 250 -> {
require(server.getPlayerList().getPlayers().size() == 1,
"Client disconnect did not reach server");
require(level.getBlockState(TARGET).isAir(),
"Disconnected player's light remained");
LoggerFactory.getLogger("welnenix").info(
"PASS: dedicated server, two native modded clients, overlapping light, independent packet toggles, reactivation, detach, disconnect cleanup");
control(second, "done");
server.halt(false);
}
default -> {
}
}
} catch (Exception exception) {
LoggerFactory.getLogger("welnenix").error(
"FAIL: multiplayer integration checks", exception);
server.halt(false);
}
});
}
}
