// Stand-in for Minecraft's CraftingBookCategory: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static CraftingBookCategory byName(String name) { return valueOf(name.toUpperCase(java.util.Locale.ROOT)); }
}
