/*
 * Right after the Minecraft client is constructed, and only when the system property
 * welnenix.verifyMultiplayerClient is true, turns off the accessibility onboarding option, hides
 * the window through SDL and runs LampRays.verifyGeometry.
 */
package dev.welnenix.mixin;

import dev.welnenix.LampRays;

import net.minecraft.client.Minecraft;

import org.lwjgl.sdl.SDLVideo;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftQaMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void welnenix$qa(CallbackInfo ci) {
        if (Boolean.getBoolean("welnenix.verifyMultiplayerClient")) {
            // At runtime the mixin's this is the target Minecraft instance, hence the double cast.
            Minecraft client = (Minecraft) (Object) this;
            client.options.onboardAccessibility = false;
            SDLVideo.SDL_HideWindow(client.getWindow().handle());
            LampRays.verifyGeometry();
        }
    }
}
