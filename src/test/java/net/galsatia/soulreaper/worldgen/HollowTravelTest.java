/*
 * Checks the Hollow against its data files and then tests the ways in and out of it. One server is
 * started once in load and shared by every test through Host.server. The key test and the rite
 * test each join their own player and build in their own distant columns, near x 6100 and x 6300.
 * The level test reads the dimension and biome JSON through data and maps each listed placed
 * feature to its registered feature type. The other tests move players between levels, craft from
 * 3x3 grids through craft, and trigger the altar through rite.
 */
package net.galsatia.soulreaper.worldgen;

import static net.galsatia.soulreaper.util.SoulPlay.key;
import static net.galsatia.soulreaper.util.SoulPlay.soul;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

// F1: the Hollow is a level made from its data; the Hollow Key and the passage rite carry a player there and back.
class HollowTravelTest {
    /**
     * Runs once before any test; every test reads Host.server, so the server must already be
     * started.
     */
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Reads a namespaced resource whose path includes its folder and extension, such as
     * "soulreaper:dimension/the_hollow.json", and parses it. A missing resource fails at
     * orElseThrow, and a root that is not an object fails at getAsJsonObject.
     */
    static JsonObject data(String path) throws Exception {
        // The try-with-resources block closes the reader even when parsing throws.
        try (Reader r = new ResourceManager("data").getResource(ResourceLocation.parse(path)).orElseThrow().openAsReader()) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    @Test
    void hollowLevelComesFromItsDimensionTypeAndBiome() throws Exception {
        ServerLevel hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        // These heights come from the live level, not from the JSON read below; the dimension file
        // is only checked for which type id it names.
        assertEquals(-64, hollow.getMinBuildHeight());
        assertEquals(320, hollow.getMaxBuildHeight());
        JsonObject dim = data("soulreaper:dimension/the_hollow.json");
        assertEquals("soulreaper:the_hollow", dim.get("type").getAsString());
        String biomeId = dim.getAsJsonObject("generator").getAsJsonObject("biome_source").get("biome").getAsString();
        // The colon is replaced by the biome folder, so "soulreaper:x" becomes
        // "soulreaper:worldgen/biome/x.json"; replace would also change any later colon, but a
        // resource id has only one.
        JsonObject biome = data(biomeId.replace(":", ":worldgen/biome/") + ".json");
        // every placed feature the biome lists rests on a configured feature the server loaded, made by the mod's feature
        Set<String> features = new HashSet<>();
        // "features" holds one array per generation step, and each array lists placed-feature ids;
        // the nested loop flattens the steps.
        for (JsonElement step : biome.getAsJsonArray("features")) for (JsonElement id : step.getAsJsonArray()) {
            String cf = data(id.getAsString().replace(":", ":worldgen/placed_feature/") + ".json").get("feature").getAsString();
            // registryOrThrow fails if the server has no configured-feature registry; an id it did
            // not load gives null here, and the next line then throws.
            var configured = Host.server.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(ResourceLocation.parse(cf));
            // Because this is a set, a feature type used by several placed features counts once,
            // so the check below covers which types appear, not how often.
            features.add(BuiltInRegistries.FEATURE.getKey(configured.feature()).toString());
        }
        // Exactly these four types must appear; any extra or missing type fails.
        assertEquals(Set.of("soulreaper:hollow_scatter", "soulreaper:hollow_tree", "soulreaper:crystal_geode", "soulreaper:soul_pool"), features);
        Set<String> mobs = new HashSet<>();
        // "spawners" is keyed by mob category name. Each listed type's category, lowercased, must
        // equal its group key, and a mismatch reports the type id.
        for (var group : biome.getAsJsonObject("spawners").entrySet()) for (JsonElement s : group.getValue().getAsJsonArray()) {
            String type = s.getAsJsonObject().get("type").getAsString();
            assertEquals(group.getKey(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(type)).getCategory().name().toLowerCase(), type);
            // substring drops the first 11 characters without checking them, so a type from
            // another namespace would give a wrong name and fail the set check below.
            mobs.add(type.substring("soulreaper:".length()));
        }
        assertEquals(Set.of("soul_wraith", "mote", "soulmonger", "soul_wisp", "witherwood_ancient", "mire_shade"), mobs);
    }

    @Test
    void keyTogglesBetweenOverworldAndHollowOntoSafeGround() {
        ServerPlayer p = Host.join("f1_key");
        ServerLevel over = Host.server.overworld(), hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        // The player stands in column x 6101, z 6101, which the key uses for its landing search.
        p.moveTo(6101.5, 90, 6101.5, 0, 0);
        // a cavern floor in the Hollow under the player: three blocks of stone with air above
        for (int y = 37; y <= 39; y++) hollow.setBlock(new BlockPos(6101, y, 6101), ModBlocks.HOLLOW_STONE.get().defaultBlockState(), 3);
        // This lone stone sits higher in the same column, yet the expected landing is y 40 on the
        // floor below, not y 71 on top of this block.
        hollow.setBlock(new BlockPos(6101, 70, 6101), Blocks.STONE.defaultBlockState(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLLOW_KEY.get()));

        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals(HollowKeyItem.THE_HOLLOW, p.level().dimension());
        // blockPosition floors 6101.5 to 6101; y 40 is the air cell just above the floor's top
        // block at y 39.
        assertEquals(new BlockPos(6101, 40, 6101), p.blockPosition());
        assertEquals(1, p.getMainHandItem().getCount(), "the key is kept");
        // cooling down: a second use does nothing
        assertEquals(InteractionResult.PASS, use(p));
        assertEquals(HollowKeyItem.THE_HOLLOW, p.level().dimension());

        // Only 101 ticks pass, so the cooldown is at most that long; its exact length is not
        // pinned down here.
        Host.tick(101);
        assertEquals(InteractionResult.SUCCESS, use(p));
        // The same key used inside the Hollow leads back to the overworld.
        assertEquals(Level.OVERWORLD, p.level().dimension());
        // no floor in this overworld column: a hollow stone pad is laid at y 64 with room above
        assertEquals(new BlockPos(6101, 64, 6101), p.blockPosition());
        // A hollow stone block one step diagonally below the landing shows the pad is wider than
        // one block.
        assertTrue(over.getBlockState(new BlockPos(6100, 63, 6102)).is(ModBlocks.HOLLOW_STONE.get()));
        // y 66 is two blocks above the landing at y 64, so the space the player occupies is clear.
        assertTrue(over.getBlockState(new BlockPos(6101, 66, 6101)).isAir());
    }

    // The Codex's recipe: an Eye of Ender, four Soul Essence and any soul, in any cells, craft the key.
    @Test
    void keyCraftsFromEyeEssenceAndAnySoul() {
        ItemStack essence = new ItemStack(ModItems.SOUL_ESSENCE.get());
        // The grid is row-major: essence in cells 0, 2, 5 and 6, the warden soul in cell 1, and
        // the Eye of Ender in cell 4. It is copied into an ArrayList because List.of is immutable
        // and set is used below.
        List<ItemStack> grid = new java.util.ArrayList<>(List.of(essence, soul("warden", 1), essence, ItemStack.EMPTY, new ItemStack(Items.ENDER_EYE), essence, essence, ItemStack.EMPTY, ItemStack.EMPTY));
        // orElseThrow fails the test if no crafting recipe matches the grid.
        RecipeHolder<CraftingRecipe> recipe = craft(grid).orElseThrow();
        assertEquals("soulreaper:hollow_key", recipe.id().toString());
        // assemble must give a Hollow Key, not merely match the recipe.
        assertTrue(recipe.value().assemble(CraftingInput.of(3, 3, grid), Host.server.registryAccess()).is(ModItems.HOLLOW_KEY.get()));
        // Cell 1 now holds a fifth essence, so the grid has no soul at all.
        grid.set(1, essence);
        assertTrue(craft(grid).isEmpty(), "essence is no soul");
    }

    static Optional<RecipeHolder<CraftingRecipe>> craft(List<ItemStack> grid) {
        // The overworld is passed as the level for matching.
        return Host.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(3, 3, grid), Host.server.overworld());
    }

    @Test
    void passageRiteTakesTheRightSoulsAndEssence() {
        ServerPlayer p = Host.join("f1_rite");
        ServerLevel over = Host.server.overworld();
        BlockPos altar = new BlockPos(6301, 70, 6101);
        over.setBlock(altar, ModBlocks.FUSION_ALTAR.get().defaultBlockState(), 3);
        p.moveTo(6303.5, 70, 6101.5, 0, 0);
        List<BlockPos> peds = new java.util.ArrayList<>();
        // dx and dz each take -2, 0 and 2, and only the centre is skipped, which gives eight
        // pedestals in a ring two blocks from the altar. Index 7 is offset (2, 0, 2).
        for (int dx = -2; dx <= 2; dx += 2) for (int dz = -2; dz <= 2; dz += 2) if (dx != 0 || dz != 0) peds.add(altar.offset(dx, 0, dz));
        for (int i = 0; i < 8; i++) {
            // Indices 0 to 3 get enderman souls, 4 to 6 get phantom souls, and 7 gets a zombie
            // soul: 4 enderman, 3 phantom and 1 zombie. That mix matches no rite.
            over.setBlock(peds.get(i), ModBlocks.SOUL_PEDESTAL.get().defaultBlockState(), 3);
            ((SoulPedestalBlockEntity) over.getBlockEntity(peds.get(i))).setItem(soul(i < 4 ? "enderman" : i < 7 ? "phantom" : "zombie", 1));
        }
        // Slot 9 is the first main-inventory slot outside the hotbar (0 to 8), so the essence must
        // be found in the inventory, not in a hand.
        p.getInventory().items.set(9, new ItemStack(ModItems.SOUL_ESSENCE.get(), 9)); // hands stay empty
        p.setShiftKeyDown(true);

        rite(p, altar);
        // key reads the translation key of the newest action-bar message.
        assertEquals("message.soulreaper.ritual.no_rite", key(p.actionBarMessages.get(p.actionBarMessages.size() - 1)));
        ((SoulPedestalBlockEntity) over.getBlockEntity(peds.get(7))).setItem(soul("phantom", 1));
        rite(p, altar);
        // The souls now read 4 enderman and 4 phantom, which is a valid rite, but 9 essence is not
        // enough to pay for it.
        assertEquals("message.soulreaper.ritual.no_essence", key(p.actionBarMessages.get(p.actionBarMessages.size() - 1)));
        assertEquals(Level.OVERWORLD, p.level().dimension());
        // Only pedestal 0 is checked to show the souls were not taken.
        assertFalse(((SoulPedestalBlockEntity) over.getBlockEntity(peds.get(0))).isEmpty(), "souls stay when the cost can't be paid");

        // Three more essence in slot 10 make 12 in total; two stacks must be drawn from together.
        p.getInventory().items.set(10, new ItemStack(ModItems.SOUL_ESSENCE.get(), 3));
        rite(p, altar);
        assertEquals(HollowKeyItem.THE_HOLLOW, p.level().dimension());
        // The player keeps x 6303 and z 6101 (floored from 6303.5 and 6101.5) and lands at y 64 on
        // a fresh pad at y 63.
        assertEquals(new BlockPos(6303, 64, 6101), p.blockPosition());
        assertTrue(p.level().getBlockState(new BlockPos(6303, 63, 6101)).is(ModBlocks.HOLLOW_STONE.get()));
        // 12 essence minus the 2 that remain means the rite cost 10, summed across every inventory
        // stack.
        assertEquals(2, p.getInventory().items.stream().filter(s -> s.is(ModItems.SOUL_ESSENCE.get())).mapToInt(ItemStack::getCount).sum());
        // On success all eight pedestals are emptied, not just some of them.
        assertTrue(peds.stream().allMatch(b -> ((SoulPedestalBlockEntity) over.getBlockEntity(b)).isEmpty()));
    }

    static InteractionResult use(ServerPlayer p) {
        // This takes the same path as using the held item without targeting a block.
        return p.gameMode.useItem(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    static void rite(ServerPlayer p, BlockPos altar) {
        // Right-clicks the altar's top face at its centre with an empty stack. The result is
        // discarded, so the tests check action-bar messages and the player's dimension instead.
        p.gameMode.useItemOn(p, p.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(altar), Direction.UP, altar, false));
    }
}
