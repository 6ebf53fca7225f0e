package dev.welnenix.mixin;

import dev.welnenix.LampState;
import dev.welnenix.WelneNix;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copies the head item's lamp state into the flags that LampFeature reads.
 */
@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {
    // Bit 1: a lamp is fitted, bit 2: it is on, bit 4: the head item is a headband.
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void welnenix$flags(AbstractClientPlayer player, AvatarRenderState state, float partial, CallbackInfo ci) {
        // At TAIL, so it runs after the rest of extraction. The head slot is read on every
        // extraction, so the flags follow item changes. A fitted, switched-on lamp on a headband
        // gives 1|2|4 = 7.
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        ((LampState) state).welnenix$flags((WelneNix.attached(head) ? 1 : 0)
            | (WelneNix.enabled(head) ? 2 : 0) | (WelneNix.isBand(head) ? 4 : 0));
    }
}
