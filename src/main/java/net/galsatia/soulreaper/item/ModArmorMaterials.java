package net.galsatia.soulreaper.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor materials. Each one is registered straight into the armor material registry when this
 * class loads, which happens when ModItems builds its first armor piece, so the holder is bound
 * before any ArmorItem reads it.
 */
public class ModArmorMaterials {

    /**
     * Between diamond and netherite: diamond's defense values, with toughness and knockback
     * resistance halfway to netherite. Enchantability matches the hollow steel tool tier.
     */
    public static final Holder<ArmorMaterial> HOLLOW_STEEL_ARMOR_MATERIAL = register("hollow_steel",
            3, 6, 8, 3, 11, 12, 2.5f, 0.05f, () -> Ingredient.of(ModItems.HOLLOW_STEEL_INGOT));

    /**
     * Netherite-like. The repair supplier is lazy so it can point at ModItems without a
     * class-initialization cycle.
     */
    public static final Holder<ArmorMaterial> SOUL_ARMOR_MATERIAL = register("soul",
            3, 6, 8, 3, 11, 15, 3.0f, 0.1f, () -> Ingredient.of(ModItems.SOUL_ESSENCE));

    /**
     * Defense values are given boots first, then leggings, chestplate, helmet and body. The
     * texture layer shares the material's name.
     */
    private static Holder<ArmorMaterial> register(String name, int boots, int leggings, int chestplate, int helmet,
                                                  int body, int enchantability, float toughness,
                                                  float knockbackResistance, Supplier<Ingredient> repair) {
        // Every ArmorItem.Type gets a value, BODY included, so each lookup by slot finds an entry.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        // Both materials give 3 + 6 + 8 + 3 = 20 defense for a full set of boots, leggings,
        // chestplate and helmet.
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, leggings);
        defense.put(ArmorItem.Type.CHESTPLATE, chestplate);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.BODY, body);
        // The same id names the registry entry and the armor texture layer, so the texture files
        // must carry the material's name under the "soulreaper" namespace.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("soulreaper", name);
        // The holder is bound at once, while the class loads, rather than through a deferred
        // register.
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id,
                new ArmorMaterial(defense, enchantability, SoundEvents.ARMOR_EQUIP_NETHERITE, repair,
                        List.of(new ArmorMaterial.Layer(id)), toughness, knockbackResistance));
    }
}
