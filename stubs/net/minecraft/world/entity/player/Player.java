// Host stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    public final String name;
    public double x, y, z;
    public float yRot, xRot, yHeadRot, yHeadRotO;
    protected Level level;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public static class Abilities {
        public boolean instabuild;
    }

    protected Player(Level level, String name) { this.level = level; this.name = name; }
    public Level level() { return level; }
    public Vec3 position() { return new Vec3(x, y, z); }
    /**
     * Always 1.62 above the feet here; Minecraft uses the pose's eye height, which is lower when
     * crouching.
     */
    public Vec3 getEyePosition() { return position().add(0, 1.62, 0); }
    public Vec3 getEyePosition(float partial) { return getEyePosition(); }
    public Vec3 getViewVector(float partial) { return Vec3.directionFromRotation(xRot, yRot); }
    public float getViewYRot(float partial) { return yRot; }
    public float getViewXRot(float partial) { return xRot; }
    public BlockPos blockPosition() { return BlockPos.containing(position()); }

    public double distanceToSqr(Vec3 point) {
        double distance = position().distanceTo(point);
        return distance * distance;
    }

    /**
     * Fixed values here; Minecraft checks game mode, health and effects.
     */
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return true; }
    public boolean isInvisible() { return false; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.items.get(slot.inventorySlot()); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.items.set(slot.inventorySlot(), stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public void sendOverlayMessage(Component message) {}
}
