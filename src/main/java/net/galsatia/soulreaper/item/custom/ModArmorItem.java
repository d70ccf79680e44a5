package net.galsatia.soulreaper.item.custom;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * Armor piece of the soul set. The set perks are not here: SoulArmorSet applies them on the
 * player's tick and ModEvents adds the tooltips.
 */
public class ModArmorItem extends ArmorItem {
    /**
     * This behaves as a plain ArmorItem. The material holder is already registered once
     * ModArmorMaterials has loaded.
     */
    public ModArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
