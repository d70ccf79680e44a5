package net.galsatia.soulreaper.item.custom;

import net.minecraft.world.item.Item;

/**
 * The Soul Compass, sold by the Soulmonger. It has no behaviour of its own.
 */
public class SoulCompassItem extends Item {
    /**
     * Nothing here changes use, tooltip or stacking.
     */
    public SoulCompassItem(Properties properties) {
        super(properties);
    }
}
