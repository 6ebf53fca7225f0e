/*
 * Client half of the multiplayer scenario. tick runs every client tick: it keeps the game
 * unpaused, takes pending screenshots and records whether another player's attached lamp was seen
 * both on and off. control carries out action strings; disconnect and done fail unless both states
 * were seen.
 */
package dev.welnenix;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.slf4j.LoggerFactory;

public final class MultiplayerClientChecks {
private static boolean sawOn, sawOff;
private static boolean cameraSet;
/**
 * -1 means no stop is pending. control sets 20, and tick stops the client when the count reaches
 * zero.
 */
private static int stopTicks = -1;
private static int captureTicks;
private static String captureFile;

public static void tick(Minecraft client) {
if (stopTicks > 0 && --stopTicks == 0) client.stop();
if (client.level == null || client.player == null) return;
client.options.pauseOnLostFocus = false;
if (client.gui.screen() instanceof PauseScreen) {
client.gui.setScreen(null);
}
// A screenshot waits until no screen or overlay shows, then counts down captureTicks (5 after a
// capture request) before grabbing the main render target.
if (captureFile != null && client.gui.screen() == null && client.gui.overlay() == null
&& --captureTicks <= 0) {
Screenshot.grab(client.gameDirectory, captureFile,
client.gameRenderer.mainRenderTarget(), 1, message -> {});
captureFile = null;
}
if (!cameraSet) {
client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
cameraSet = true;
}
// Only other players count: a remote head item with a lamp attached sets sawOn or sawOff by its
// enabled state.
for (AbstractClientPlayer player : client.level.players()) {
if (player == client.player) continue;
ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
if (WelneNix.attached(helmet)) {
if (WelneNix.enabled(helmet)) sawOn = true;
else sawOff = true;
}
}
}

public static void control(String action) {
Minecraft client = Minecraft.getInstance();
if (action.equals("toggle")) {
WelneNixClient.send(0);
} else if (action.equals("remove")) {
WelneNixClient.send(1);
} else if (action.equals("capture") || action.equals("capturefront")) {
client.options.setCameraType(action.equals("capture")
? CameraType.THIRD_PERSON_BACK
: CameraType.THIRD_PERSON_FRONT);
captureFile = action.equals("capture")
? "multiplayer.png" : "multiplayer-front.png";
captureTicks = 5;
} else if (action.equals("disconnect") || action.equals("done")) {
if (!sawOn || !sawOff) {
throw new IllegalStateException("Remote lamp equipment updates were not observed");
}
LoggerFactory.getLogger("welnenix").info(
"PASS: native modded client observed another player's on/off lamp state");
if (action.equals("disconnect") && client.getConnection() != null) {
client.getConnection().getConnection().disconnect(Component.literal("QA disconnect"));
}
stopTicks = 20;
}
}
}
