/*
 * Runs the data generators in a separate host process that writes into a temporary folder, then
 * compares the whole output tree with the committed generated resources. It also builds the block
 * state provider against an empty pack to show that a missing texture aborts generation. Last, it
 * checks at runtime that the generated tags and the ore's loot table take effect when a player
 * mines with and without a pickaxe.
 */
package net.galsatia.soulreaper.datagen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.galsatia.soulreaper.HostProcess;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.ModTags;
import net.minecraft.core.BlockPos;
import net.minecraft.data.PackOutput;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class DataGenerationTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Maps each regular file's path, relative to root, to its text. Two trees then compare equal
     * only when they hold the same files with the same contents.
     */
    private static Map<String, String> files(Path root) throws Exception {
        Map<String, String> out = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : walk.filter(Files::isRegularFile).toList()) out.put(root.relativize(p).toString(), Files.readString(p));
        }
        return out;
    }

    @Test
    void dataRunWritesWhatIsCommittedFromTheFiveProviders(@TempDir Path out) throws Exception {
        HostProcess.Output run = HostProcess.run(List.of(), "data", out.toString());
        // The process must exit with 0; its text output is shown on failure and then searched for
        // each provider's name.
        assertEquals(0, run.exitCode(), run.text());
        for (String provider : List.of("Loot Tables", "Tags for minecraft:block", "Tags for minecraft:item", "Global Loot Modifiers", "Block States"))
            assertTrue(run.text().contains(provider), provider);
        Map<String, String> written = files(out);
        // Checks files from each provider before the full comparison, so a provider that wrote
        // nothing fails with a named path.
        for (String path : List.of("data/soulreaper/tags/item/soul_items.json", "data/soulreaper/tags/item/common_souls.json",
                "data/minecraft/tags/block/mineable/pickaxe.json", "data/soulreaper/loot_table/blocks/hollow_steel_ore.json",
                "assets/soulreaper/blockstates/soul_lamp.json", "assets/soulreaper/models/block/soul_lamp.json",
                "data/soulreaper/loot_modifiers/common_souls_in_chests.json", "data/neoforge/loot_modifiers/global_loot_modifiers.json"))
            assertTrue(written.containsKey(path), path);
        // The committed generated resources are exactly this run's output.
        assertEquals(written, files(Path.of("src/generated/resources")));
        assertFalse(Files.exists(Path.of("src/main/resources/data/soulreaper/tags")), "no hand-written copy of the tags");
    }

    // As in the game, a model naming a texture that no pack holds stops the data run.
    @Test
    void aMissingTextureStopsTheBlockStates(@TempDir Path noPack) {
        // The file helper knows only the empty temporary folder, so no texture can be found. The
        // consumer discards output because the run must fail first.
        ModBlockStateProvider states = new ModBlockStateProvider(new PackOutput(noPack), new ExistingFileHelper(List.of(noPack)));
        Exception e = assertThrows(IllegalStateException.class, () -> states.run((path, data) -> { }));
        assertEquals("Texture soulreaper:block/hollow_steel_ore does not exist", e.getMessage());
    }

    @Test
    void runtimeReadsTheGeneratedTagsAndBlockLoot() {
        // Zombie soul is in both tags; the warden soul is a soul item but not a common soul;
        // essence is not a soul item.
        assertTrue(new ItemStack(ModItems.ZOMBIE_SOUL.get()).is(ModTags.Items.SOUL_ITEMS));
        assertTrue(new ItemStack(ModItems.ZOMBIE_SOUL.get()).is(ModTags.Items.COMMON_SOULS));
        assertTrue(new ItemStack(ModItems.SOULS_BY_MOB.get("warden").get()).is(ModTags.Items.SOUL_ITEMS));
        assertFalse(new ItemStack(ModItems.SOULS_BY_MOB.get("warden").get()).is(ModTags.Items.COMMON_SOULS));
        assertFalse(new ItemStack(ModItems.SOUL_ESSENCE.get()).is(ModTags.Items.SOUL_ITEMS));
        assertTrue(ModBlocks.HOLLOW_STEEL_ORE.get().defaultBlockState().is(BlockTags.MINEABLE_WITH_PICKAXE));

        ServerPlayer player = Host.join("datagen_miner");
        // The second ore is 3 blocks east, so the items dropped around one block are not counted
        // for the other.
        BlockPos ore = new BlockPos(6310, 60, 0), bare = ore.east(3);
        player.serverLevel().setBlockAndUpdate(ore, ModBlocks.HOLLOW_STEEL_ORE.get().defaultBlockState());
        player.serverLevel().setBlockAndUpdate(bare, ModBlocks.HOLLOW_STEEL_ORE.get().defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLLOW_STEEL_PICKAXE.get()));
        // destroyBlock returns true once the block is removed.
        assertTrue(player.gameMode.destroyBlock(ore));
        assertEquals(List.of(ModItems.RAW_HOLLOW_STEEL.get()), drops(player, ore));
        // By hand the ore breaks but its table is not rolled: it needs the right tool.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(player.gameMode.destroyBlock(bare));
        assertEquals(List.of(), drops(player, bare));
    }

    /**
     * Lists the items of item entities within one block of the position. The cast lets the stream
     * produce the List<Object> the method returns.
     */
    private static List<Object> drops(ServerPlayer player, BlockPos pos) {
        return player.serverLevel().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream().map(e -> (Object) e.getItem().getItem()).toList();
    }
}
