/*
 * Rolls loot tables with a chest context and counts the extra common-soul stacks that the loot
 * modifier adds after each table's own roll. The result must fall in a tolerance band around a
 * quarter of the rolls. A block loot table must gain none, and so must a chest table once
 * soulChestLoot is turned off in the shared Config.
 */
package net.galsatia.soulreaper.loot;

import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.util.ModTags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

// F5: chest loot gets a common soul about a quarter of the time through AddSoulLootModifier, loaded from its generated data.
class ChestSoulLootTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Looks up a loot table by its id in the server's reloadable registries.
     */
    static LootTable table(String id) {
        return Host.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(id)));
    }

    // Rolls a table as an opened chest would, n times; returns how many rolls gained a common soul.
    static int souls(String id, int n) {
        ServerLevel level = Host.server.overworld();
        // The params carry an origin and a block state under the CHEST parameter set, so the same
        // params also serve for rolling a block table.
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, new Vec3(6701.5, 64, 6101.5))
                .withParameter(LootContextParams.BLOCK_STATE, ModBlocks.ASHEN_DIRT.get().defaultBlockState())
                .create(LootContextParamSets.CHEST);
        int gained = 0;
        for (int i = 0; i < n; i++) {
            // The table is fetched again on each roll, and each roll draws fresh random results.
            ObjectArrayList<ItemStack> loot = table(id).getRandomItems(params);
            assertFalse(loot.isEmpty(), "the table's own roll stays");
            // Index 0 is taken as the table's own item, and every stack after it must be a single
            // common soul added by the modifier.
            for (ItemStack stack : loot.subList(1, loot.size())) {
                assertTrue(stack.is(ModTags.Items.COMMON_SOULS), stack.toString());
                assertEquals(1, stack.getCount());
                gained++;
            }
        }
        return gained;
    }

    @Test
    void chestTablesGainCommonSouls() {
        assertEquals(Items.STRING, table("minecraft:chests/simple_dungeon").getRandomItems(new LootParams.Builder(Host.server.overworld())
                .create(LootContextParamSets.CHEST)).get(0).getItem());
        int gained = souls("minecraft:chests/simple_dungeon", 400);
        // At 0.25 over 400 rolls about 100 souls are expected, and the band of 60 to 140 leaves 40
        // either side for chance.
        assertTrue(gained > 60 && gained < 140, gained + " of 400 at chance 0.25");
        // only chest tables qualify
        assertEquals(0, souls("soulreaper:blocks/ashen_dirt", 200));
        // soulChestLoot is static and shared across tests, so it is restored in finally.
        boolean was = Config.soulChestLoot;
        try {
            Config.soulChestLoot = false;
            assertEquals(0, souls("minecraft:chests/simple_dungeon", 200));
        } finally {
            Config.soulChestLoot = was;
        }
    }
}
