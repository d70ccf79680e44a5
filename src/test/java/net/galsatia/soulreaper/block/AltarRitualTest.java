/*
 * Drives the fusion altar's rituals as a player would: pedestals around the altar each get one
 * soul, then the altar is used with a nether star, a reaper heart or, while the player sneaks with
 * an empty hand, soul essence that pays for one of seven rites. Each case checks the message on
 * the action bar or in chat, what was spent, that the pedestals were emptied and what the rite
 * produced, then discards the spawned entities so later cases count only their own. The last test
 * covers the pedestal itself: it holds one item, hands it back and drops it when mined.
 */
package net.galsatia.soulreaper.block;

import static net.galsatia.soulreaper.util.SoulPlay.key;
import static net.galsatia.soulreaper.util.SoulPlay.soul;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.custom.MireShadeEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.screen.FusionAltarMenu;
import net.galsatia.soulreaper.util.SoulDebt;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class AltarRitualTest {
    @BeforeAll static void load() { Host.start("client"); }

    /** Pedestals around the altar, each given one soul by the player's hand. */
    private static List<BlockPos> ring(ServerPlayer p, BlockPos altar, String... mobs) {
        List<BlockPos> out = new ArrayList<>();
        for (int i = 0; i < mobs.length; i++) {
            // Up to eight pedestals in two rows of four: i % 4 * 2 - 3 gives x offsets -3, -1, 1
            // and 3, and the first four sit at z - 2, the rest at z + 2, so mob 5 goes to (-1, 0,
            // 2).
            BlockPos ped = altar.offset(i % 4 * 2 - 3, 0, i < 4 ? -2 : 2);
            Play.place(p, ped, ModBlocks.SOUL_PEDESTAL.get());
            // Using a pedestal with a one-soul stack puts that soul on it.
            Play.use(p, ped, soul(mobs[i], 1));
            out.add(ped);
        }
        return out;
    }

    /**
     * Looks the pedestal up in the overworld and casts it to its block entity.
     */
    private static SoulPedestalBlockEntity ped(ServerPlayer p, BlockPos pos) { return (SoulPedestalBlockEntity) Host.server.overworld().getBlockEntity(pos); }

    private static <T extends Entity> List<T> near(ServerLevel level, BlockPos pos, Class<T> type) {
        // The block's unit box grown by 4 each way, so a 9 by 9 by 9 area centred on pos.
        return level.getEntitiesOfClass(type, new AABB(pos).inflate(4));
    }

    /**
     * Translation key of the latest action-bar message, so a check sees only what the last use
     * said.
     */
    private static String lastBar(ServerPlayer p) { return key(p.actionBarMessages.get(p.actionBarMessages.size() - 1)); }

    @Test
    void netherStarRaisesTheColossusAndReaperHeartTheReaper() {
        // Each test uses its own far-apart coordinates, so altars and spawned entities from
        // different tests don't meet.
        BlockPos altar = new BlockPos(4460, 64, 40);
        ServerPlayer p = Play.at("d_ritual_star", altar);
        ServerLevel level = p.serverLevel();
        Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
        List<BlockPos> peds = ring(p, altar, "warden", "wither", "ender_dragon", "cow");
        // Three prime souls and a cow soul: the star is kept and the altar just opens.
        ItemStack star = new ItemStack(Items.NETHER_STAR, 2);
        Play.use(p, altar, star);
        // A count still at 2 means no ritual consumed the star.
        assertEquals(2, star.getCount());
        // With no valid ritual, using the altar falls through to opening its menu.
        assertInstanceOf(FusionAltarMenu.class, p.containerMenu);
        p.closeContainer();
        assertTrue(near(level, altar, SoulColossusEntity.class).isEmpty());

        // Take the cow soul back and put an elder guardian soul there.
        Play.use(p, peds.get(3), ItemStack.EMPTY);
        Play.use(p, peds.get(3), soul("elder_guardian", 1));
        Play.use(p, altar, star);
        // This time one star is spent, one colossus rises and all four pedestals are emptied.
        assertEquals(1, star.getCount());
        assertEquals(1, near(level, altar, SoulColossusEntity.class).size());
        assertTrue(peds.stream().allMatch(pos -> ped(p, pos).isEmpty()));
        assertEquals("message.soulreaper.ritual.summon", lastBar(p));

        // Four colossus souls and the Reaper Heart call the Reaper.
        for (BlockPos pos : peds) Play.use(p, pos, soul("soul_colossus", 1));
        ItemStack heart = new ItemStack(ModItems.REAPER_HEART.get());
        Play.use(p, altar, heart);
        // The heart is used up entirely.
        assertTrue(heart.isEmpty());
        assertEquals(1, near(level, altar, ReaperEntity.class).size());
        assertEquals("message.soulreaper.ritual.reaper", lastBar(p));
        // Discards the summoned bosses and every other non-player entity near the altar so they
        // don't act on later checks.
        near(level, altar, Entity.class).stream().filter(e -> !(e instanceof ServerPlayer)).forEach(Entity::discard);
    }

    /**
     * A rite: its key in messages, the essence it costs, the souls for its pedestals in order, and
     * a test on the player that the rite took effect.
     */
    private record Rite(String key, int cost, String[] souls, Predicate<ServerPlayer> done) {}

    @Test
    void sneakingWithEmptyHandsPerformsTheSevenRitesForTheirEssence() {
        ServerLevel ow = Host.server.overworld();
        // Most rites need four souls; passage needs eight, so ring fills both rows of pedestals.
        List<Rite> rites = List.of(
                new Rite("colossus", 8, new String[]{"warden", "warden", "warden", "warden"},
                        p -> near(ow, p.blockPosition(), SoulColossusEntity.class).size() == 1),
                new Rite("summoning", 16, new String[]{"soul_colossus", "soul_colossus", "soul_colossus", "soul_colossus"},
                        p -> near(ow, p.blockPosition(), ReaperEntity.class).size() == 1),
                new Rite("ancients", 6, new String[]{"crystalline", "ancient", "crystalline", "ancient"},
                        p -> near(ow, p.blockPosition(), WitherwoodAncientEntity.class).size() == 1
                                && near(ow, p.blockPosition(), MireShadeEntity.class).size() == 1),
                new Rite("unbinding", 4, new String[]{"wither", "warden", "wither", "warden"}, p -> SoulDebt.get(p) == 0),
                new Rite("renewal", 6, new String[]{"bee", "bee", "bee", "bee"},
                        p -> java.util.stream.StreamSupport.stream(BlockPos.betweenClosed(p.blockPosition().offset(-6, -1, -6), p.blockPosition().offset(6, 0, 6)).spliterator(), false)
                                .map(ow::getBlockState).anyMatch(s -> s.is(ModBlocks.HOLLOW_SAPLING.get()) && s.getValue(SaplingBlock.STAGE) == 1)),
                new Rite("vigor", 12, new String[]{"iron_golem", "iron_golem", "iron_golem", "iron_golem"},
                        p -> p.hasEffect(MobEffects.HEALTH_BOOST) && p.hasEffect(MobEffects.ABSORPTION)),
                new Rite("passage", 10, new String[]{"enderman", "phantom", "enderman", "phantom", "phantom", "enderman", "phantom", "enderman"},
                        p -> p.level().dimension().equals(HollowKeyItem.THE_HOLLOW)));
        for (int i = 0; i < rites.size(); i++) {
            Rite r = rites.get(i);
            // Altars 12 blocks apart along x keep each rite's near searches, 4 blocks out from the
            // player, on its own altar.
            BlockPos altar = new BlockPos(4470 + i * 12, 64, 60);
            ServerPlayer p = Play.at("d_rite_" + r.key(), altar);
            Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
            // Unbinding is judged by debt falling to 0, so debt is set first.
            if (r.key().equals("unbinding")) SoulDebt.set(p, 50);
            // Runs only for renewal and lays twenty hollow saplings in a 5 by 4 grid south of the
            // altar, x from -2 to 2 and z from 3 to 6, so s = 7 lands at (0, 0, 4); the check then
            // looks for one at stage 1 within 6 blocks of the player.
            for (int s = 0; s < 20 && r.key().equals("renewal"); s++)
                Play.place(p, altar.offset(s % 5 - 2, 0, s / 5 + 3), ModBlocks.HOLLOW_SAPLING.get());
            List<BlockPos> peds = ring(p, altar, r.souls());
            // Rites are tried only when the player sneaks with an empty hand.
            p.setShiftKeyDown(true);
            // One essence short: nothing happens and the souls stay.
            p.getInventory().setItem(1, new ItemStack(ModItems.SOUL_ESSENCE.get(), r.cost() - 1));
            Play.use(p, altar, ItemStack.EMPTY);
            // The rite key is the failure message, so a failing case names its rite.
            assertEquals("message.soulreaper.ritual.no_essence", lastBar(p), r.key());
            assertFalse(ped(p, peds.get(0)).isEmpty());
            // A failed rite doesn't open the menu either.
            assertNull(p.containerMenu);

            // Two more essence in another slot make cost - 1 + 2 = cost + 1, so exactly one must
            // be left after paying, whichever slot the payment drew from.
            p.getInventory().setItem(2, new ItemStack(ModItems.SOUL_ESSENCE.get(), 2));
            Play.use(p, altar, ItemStack.EMPTY);
            assertEquals(1, p.getInventory().getItem(1).getCount() + p.getInventory().getItem(2).getCount(), r.key());
            // Success is announced in chat, with one key per rite.
            assertEquals("message.soulreaper.rite." + r.key(), key(p.chatMessages.get(p.chatMessages.size() - 1)));
            assertTrue(peds.stream().allMatch(pos -> ped(p, pos).isEmpty()), r.key());
            assertTrue(r.done().test(p), r.key());
            // Each rite is run by a fresh player, so each must grant complete_ritual on its own.
            assertTrue(Play.has(p, "complete_ritual"));
            near(ow, altar, Entity.class).stream().filter(e -> !(e instanceof ServerPlayer)).forEach(Entity::discard);
        }

        // Souls no rite asks for: a message, no essence taken, no menu.
        BlockPos altar = new BlockPos(4470, 64, 80);
        ServerPlayer p = Play.at("d_rite_none", altar);
        Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
        // Four cow souls match no rite.
        ring(p, altar, "cow", "cow", "cow", "cow");
        p.getInventory().setItem(1, new ItemStack(ModItems.SOUL_ESSENCE.get(), 20));
        p.setShiftKeyDown(true);
        Play.use(p, altar, ItemStack.EMPTY);
        assertEquals("message.soulreaper.ritual.no_rite", lastBar(p));
        // All 20 essence stay in slot 1.
        assertEquals(20, p.getInventory().getItem(1).getCount());
        assertNull(p.containerMenu);
    }

    @Test
    void pedestalHoldsOneItemGivesItBackAndDropsItWhenBroken() {
        BlockPos pos = new BlockPos(4460, 64, 100);
        ServerPlayer p = Play.at("d_pedestal", pos);
        Play.place(p, pos, ModBlocks.SOUL_PEDESTAL.get());
        ItemStack souls = new ItemStack(ModItems.COW_SOUL.get(), 3);
        Play.use(p, pos, souls);
        // Only one soul leaves the stack of three.
        assertEquals(2, souls.getCount());
        assertEquals(1, ped(p, pos).getItem().getCount());
        // Full: a second item is not placed, the held one comes back instead.
        ItemStack star = new ItemStack(Items.NETHER_STAR);
        // Using a full pedestal with a star returns its soul to the inventory and leaves the star
        // in hand.
        Play.use(p, pos, star);
        assertEquals(1, star.getCount());
        assertTrue(ped(p, pos).isEmpty());
        assertTrue(p.getInventory().contains(new ItemStack(ModItems.COW_SOUL.get())));
        assertEquals(InteractionResult.PASS, Play.use(p, pos, ItemStack.EMPTY));   // an empty hand on an empty pedestal passes
        // Now empty, the pedestal takes the star.
        Play.use(p, pos, star);
        assertTrue(star.isEmpty());
        // Mined with the soul pickaxe, the pedestal drops the star it held as an item entity
        // within a block of its spot.
        p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_PICKAXE.get()));
        assertTrue(p.gameMode.destroyBlock(pos));
        assertTrue(p.serverLevel().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .anyMatch(e -> e.getItem().is(Items.NETHER_STAR)));
    }
}
