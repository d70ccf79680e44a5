// Stand-in for Minecraft's ReloadableServerRegistries: plain, enough to run this mod without the game.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    // The loot tables read from data/<ns>/loot_table/**.json when the server loads its data.
    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key.location(), LootTable.EMPTY); }
        public void putLootTable(ResourceLocation id, LootTable table) { lootTables.put(id, table); }
    }
}
