/*
 * Writes fusion JSON files into a temporary data pack, reloads the host with it, and checks the
 * soul combination registry and a placed fusion altar against the pack. One file adds a new pig
 * and cow pair. Another reverses the first default pair's inputs and gives it a new result. Three
 * malformed files must each be dropped without stopping the rest. The finally block reloads
 * without the pack, and the closing assertions show the code defaults are back.
 */
package net.galsatia.soulreaper.data;

import static net.galsatia.soulreaper.util.SoulPlay.soul;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

// F4: a data pack's fusion/*.json adds pairs on top of the code defaults after a reload.
class FusionDatapackTest {
    @BeforeAll static void load() { Host.start("client"); }

    static void write(Path pack, String name, String json) throws Exception {
        // Places name.json under data/f4pack/fusion in the pack root, creating the folders first.
        Path file = pack.resolve("data/f4pack/fusion/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void datapackPairsJoinTheDefaultsAndFuseOnTheAltar(@TempDir Path pack) throws Exception {
        List<SoulCombinationRegistry.Entry> defaults = SoulCombinationRegistry.explicitRecipes();
        SoulCombinationRegistry.Entry first = defaults.get(0);
        String firstA = BuiltInRegistries.ITEM.getKey(first.a()).toString(), firstB = BuiltInRegistries.ITEM.getKey(first.b()).toString();
        // Before the reload pig and cow have no fusion, so the zombie result later can only come
        // from the pack.
        assertNull(SoulCombinationRegistry.getCombinationResult(soul("pig", 1).getItem(), soul("cow", 1).getItem()));
        write(pack, "pig_cow", "{\"a\": \"soulreaper:pig_soul\", \"b\": \"soulreaper:cow_soul\", \"result\": \"soulreaper:zombie_soul\"}");
        // The first default's inputs are written as b then a. The reversed pair must replace that
        // entry's result rather than add a new entry.
        write(pack, "override", "{\"a\": \"" + firstB + "\", \"b\": \"" + firstA + "\", \"result\": \"soulreaper:bat_soul\"}");
        // mistakes in a pack: an unknown item, a missing result, a value that is not an id; each file is skipped alone
        write(pack, "unknown", "{\"a\": \"soulreaper:no_such_soul\", \"b\": \"soulreaper:cow_soul\", \"result\": \"soulreaper:pig_soul\"}");
        write(pack, "no_result", "{\"a\": \"soulreaper:cat_soul\", \"b\": \"soulreaper:cow_soul\"}");
        write(pack, "not_an_id", "{\"a\": {}, \"b\": \"soulreaper:cow_soul\", \"result\": \"soulreaper:pig_soul\"}");
        try {
            Host.reload(pack);
            // Only one entry is added: pig_cow is new, override replaces an existing pair, and the
            // three broken files add nothing.
            assertEquals(defaults.size() + 1, SoulCombinationRegistry.explicitRecipes().size());
            // Queried as cow then pig, the reverse of the file, so lookup does not depend on input
            // order.
            assertEquals(soul("zombie", 1).getItem(), SoulCombinationRegistry.getCombinationResult(soul("cow", 1).getItem(), soul("pig", 1).getItem()));
            assertEquals(soul("bat", 1).getItem(), SoulCombinationRegistry.getCombinationResult(first.a(), first.b()));
            // The cat and cow file had no result, so that pair stays unset.
            assertNull(SoulCombinationRegistry.getCombinationResult(soul("cat", 1).getItem(), soul("cow", 1).getItem()));

            // the altar fuses the pack's pair
            ServerLevel level = Host.server.overworld();
            BlockPos altar = new BlockPos(6501, 64, 6101);
            level.setBlockAndUpdate(altar, ModBlocks.FUSION_ALTAR.get().defaultBlockState());
            // The two souls are dropped side by side over the altar top. Two ticks later, only the
            // fused zombie soul may be alive in the box around the altar.
            level.addFreshEntity(new ItemEntity(level, altar.getX() + 0.3, altar.getY() + 1.0, altar.getZ() + 0.5, soul("pig", 1)));
            level.addFreshEntity(new ItemEntity(level, altar.getX() + 0.7, altar.getY() + 1.0, altar.getZ() + 0.5, soul("cow", 1)));
            Host.tick(2);
            List<Item> onAltar = level.getEntitiesOfClass(ItemEntity.class, new AABB(altar).inflate(1, 1, 1)).stream()
                    .filter(ItemEntity::isAlive).map(e -> e.getItem().getItem()).toList();
            assertEquals(List.of(soul("zombie", 1).getItem()), onAltar);
        } finally {
            // Reloads the default packs even when an assertion fails, so the pack's recipes do not
            // reach other tests.
            Host.reload();
        }
        // a reload without the pack leaves the code defaults alone
        assertEquals(defaults.size(), SoulCombinationRegistry.explicitRecipes().size());
        assertNull(SoulCombinationRegistry.getCombinationResult(soul("pig", 1).getItem(), soul("cow", 1).getItem()));
        assertEquals(first.result(), SoulCombinationRegistry.getCombinationResult(first.a(), first.b()));
    }
}
