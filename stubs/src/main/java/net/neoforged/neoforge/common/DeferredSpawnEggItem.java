// Stand-in for NeoForge's DeferredSpawnEggItem: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

/**
 * Unlike NeoForge, this stub registers no dispenser behaviour and does not add the egg to the
 * by-type lookup; only getType reads the supplier.
 */
public class DeferredSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(null, backgroundColor, highlightColor, properties);
        this.type = type;
    }
    @Override public EntityType<?> getType(ItemStack stack) { return type.get(); }
}
