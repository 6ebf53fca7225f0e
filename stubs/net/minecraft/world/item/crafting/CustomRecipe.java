// Host stand-in.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {}
