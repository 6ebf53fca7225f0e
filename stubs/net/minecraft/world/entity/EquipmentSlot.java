// Host stand-in.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Only three slots here; Minecraft has more, such as chest and feet.
     */
    MAINHAND(0), OFFHAND(36), HEAD(37);

    private final int inventorySlot;

    EquipmentSlot(int inventorySlot) { this.inventorySlot = inventorySlot; }
    public int inventorySlot() { return inventorySlot; }
}
