/*
 * Runs soul rituals around an altar and lists them for the rite book. The static block fills a
 * fixed catalogue of seven rites, each a multiset of soul names, a Soul Essence cost, an effect
 * and an optional icon mob. When attempt is called, it gathers the soul items on pedestals near
 * the altar and reduces each to a mob name. It compares the sorted names with each rite's sorted
 * list and, on the first match, charges the essence, empties those pedestals and runs the effect
 * with a Ctx. views reads the same catalogue but only builds display entries.
 */
package net.galsatia.soulreaper.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * Soul Ritual Engine. Detects a ritual from WHICH souls sit on the pedestals around the altar,
 * charges the cost in Soul Essence (creative exempt), clears the pedestals and enacts the rite.
 * Also exposes the catalogue for the rite-book GUI.
 */
public final class RitualRegistry {

    private RitualRegistry() {}

    /**
     * @param iconMob Drives the rite-book icon: an {@code *_soul} item is used when registered in
     *                {@link ModItems#SOULS_BY_MOB}, otherwise the item {@code <mob>_soul} of this mod
     *                is tried by registry name; if neither exists the icon falls back to Soul Essence.
     *                Null uses Soul Essence outright. Purely cosmetic, so it may be invalid—it is
     *                resolved lazily, never at static-initialisation time.
     */
    private record Ritual(String key, List<String> souls, int essenceCost, Consumer<Ctx> effect, String iconMob) {
        /**
         * Returns a sorted copy so a rite matches regardless of pedestal order, e.g.
         * cat(n("warden", 2), n("wither", 2)) becomes [warden, warden, wither, wither]; the copy
         * also avoids sorting the immutable lists from n.
         */
        List<String> sorted() {
            List<String> c = new ArrayList<>(souls);
            Collections.sort(c);
            return c;
        }
    }

    /** A rite as presented in the rite book. */
    public record View(String nameKey, List<String> souls, int essenceCost, ItemStack icon) {}

    /**
     * Filled only by the static block; its order sets both the rite-book order and which rite
     * attempt checks first.
     */
    private static final List<Ritual> RITUALS = new ArrayList<>();

    static {
        // A soul list must match exactly, count included: colossus needs four warden souls and
        // nothing else, so a fifth soul item in range makes the sorted lists differ.
        rite("message.soulreaper.rite.colossus", 8, n("warden", 4),
                c -> summon(c, ModEntities.SOUL_COLOSSUS.get(), 2.0), "soul_colossus");

        rite("message.soulreaper.rite.summoning", 16, n("soul_colossus", 4),
                c -> summon(c, ModEntities.REAPER.get(), 2.5), "warden");

        rite("message.soulreaper.rite.ancients", 6, cat(n("ancient", 2), n("crystalline", 2)), c -> {
            summon(c, ModEntities.WITHERWOOD_ANCIENT.get(), 2.0);
            summon(c, ModEntities.MIRE_SHADE.get(), 2.0);
        }, "wither");

        // Passes no icon mob, so this rite shows Soul Essence in the rite book.
        rite("message.soulreaper.rite.unbinding", 4, cat(n("warden", 2), n("wither", 2)),
                c -> SoulDebt.set(c.player(), 0));

        rite("message.soulreaper.rite.renewal", 6, n("bee", 4),
                RitualRegistry::renewal, "bee");

        rite("message.soulreaper.rite.passage", 10, cat(n("enderman", 4), n("phantom", 4)),
                RitualRegistry::passage, "enderman");

        // 36000 ticks is thirty minutes at the standard 20 ticks per second; amplifiers are
        // zero-based, so 1 is level II and 3 is level IV.
        rite("message.soulreaper.rite.vigor", 12, n("iron_golem", 4), c -> {
            ServerPlayer p = c.player();
            p.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 36000, 1));
            p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 36000, 3));
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 1));
            p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 36000, 0));
        });
    }

    private static void rite(String key, int cost, List<String> souls, Consumer<Ctx> fx) {
        rite(key, cost, souls, fx, null);
    }

    private static void rite(String key, int cost, List<String> souls, Consumer<Ctx> fx, String iconMob) {
        RITUALS.add(new Ritual(key, souls, cost, fx, iconMob));
    }

    // ---------------------------------------------------------------------------------------------
    // Catalogue / views (for the rite-book GUI)
    // ---------------------------------------------------------------------------------------------

    /** The catalogue with lazily-resolved icons for the rite book GUI. */
    public static List<View> views() {
        // Builds a new list and resolves icons on every call instead of caching them.
        List<View> out = new ArrayList<>();
        for (Ritual r : RITUALS) {
            Item icon = r.iconMob() != null ? soulItem(r.iconMob()) : ModItems.SOUL_ESSENCE.get();
            out.add(new View(r.key(), r.souls(), r.essenceCost(), new ItemStack(icon)));
        }
        return out;
    }

    /** Resolves a mob's soul as an item: the registered {@code *_soul}, else {@code <mob>_soul} by registry name, else Soul Essence. */
    private static Item soulItem(String mob) {
        // Tries the explicit mob-to-soul map first, then looks up soulreaper:<mob>_soul, e.g.
        // "warden" becomes soulreaper:warden_soul; the item registry returns AIR for an unknown
        // name, which falls back to Soul Essence.
        DeferredItem<Item> s = ModItems.SOULS_BY_MOB.get(mob);
        if (s != null) return s.get();
        Item byPath = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(
                "soulreaper", mob + "_soul"));
        return byPath != Items.AIR ? byPath : ModItems.SOUL_ESSENCE.get();
    }

    /**
     * Collections.nCopies gives an immutable list, which is fine because matching always sorts a
     * copy.
     */
    private static List<String> n(String s, int count) {
        return Collections.nCopies(count, s);
    }

    private static List<String> cat(List<String> a, List<String> b) {
        List<String> c = new ArrayList<>(a);
        c.addAll(b);
        return c;
    }

    // ---------------------------------------------------------------------------------------------
    // Attempt
    // ---------------------------------------------------------------------------------------------

    public enum Result { NONE, PERFORMED, NO_MATCH, NO_COST }

    /** Reads the souls on the surrounding pedestals and performs a matching rite, if the player can afford it. */
    public static Result attempt(Level lvl, BlockPos altarPos, Player pl) {
        // Client-side calls, or a player that is not a server player, end here with no message.
        if (!(lvl instanceof ServerLevel level) || !(pl instanceof ServerPlayer player)) return Result.NONE;

        List<BlockPos> peds = new ArrayList<>();
        List<String> souls = new ArrayList<>();
        // Scans a 9-by-4-by-9 box: four blocks out on x and z, one below the altar and two above.
        for (BlockPos bp : BlockPos.betweenClosed(altarPos.offset(-4, -1, -4), altarPos.offset(4, 2, 4))) {
            if (!(level.getBlockEntity(bp) instanceof SoulPedestalBlockEntity ped) || ped.isEmpty()) continue;
            ItemStack it = ped.getItem();

            // ONLY soul items count toward a rite. Any other item on a pedestal is ignored.
            if (!it.is(ModTags.Items.SOUL_ITEMS)) continue;

            // Strips the suffix so the name matches the rite lists, e.g. "bee_soul" becomes "bee";
            // a soul-tagged item without the suffix keeps its full path.
            String path = BuiltInRegistries.ITEM.getKey(it.getItem()).getPath();
            souls.add(path.endsWith("_soul") ? path.substring(0, path.length() - "_soul".length()) : path);
            // betweenClosed reuses one mutable position while iterating, so each kept position is
            // frozen with immutable.
            peds.add(bp.immutable());
        }
        // With no souls present nothing happens and no message is shown.
        if (souls.isEmpty()) return Result.NONE;

        List<String> sorted = new ArrayList<>(souls);
        Collections.sort(sorted);

        // The first rite whose sorted list equals the gathered one wins; no two catalogue lists
        // are equal, so at most one can match.
        for (Ritual r : RITUALS) {
            if (!r.sorted().equals(sorted)) continue;
            // When the player cannot pay, the pedestals keep their souls and no effect runs.
            if (!consumeEssence(player, r.essenceCost())) {
                player.displayClientMessage(Component.translatable("message.soulreaper.ritual.no_essence",
                        r.essenceCost()).withStyle(ChatFormatting.GRAY), true);
                return Result.NO_COST;
            }
            // Only pedestals that supplied a soul are emptied; pedestals holding other items are
            // left alone.
            for (BlockPos bp : peds) {
                if (level.getBlockEntity(bp) instanceof SoulPedestalBlockEntity ped) ped.setItem(ItemStack.EMPTY);
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, bp.getX() + 0.5, bp.getY() + 1.1,
                        bp.getZ() + 0.5, 24, 0.2, 0.4, 0.2, 0.02);
                level.playSound(null, bp, ModSounds.STRUCTURE_RUNE.get(), SoundSource.BLOCKS, 0.7f, 1.0f);
            }
            level.playSound(null, altarPos, ModSounds.ALTAR_RITUAL.get(), SoundSource.BLOCKS, 1.3f, 1.0f);
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, altarPos.getX() + 0.5, altarPos.getY() + 1.6,
                    altarPos.getZ() + 0.5, 180, 1.6, 1.3, 1.6, 0.12);

            // The effect runs only after the essence is paid and the pedestals are cleared.
            r.effect().accept(new Ctx(level, altarPos, player));
            player.displayClientMessage(Component.translatable(r.key()).withStyle(ChatFormatting.DARK_PURPLE), false);
            ModAdvancements.grant(player, "complete_ritual");
            return Result.PERFORMED;
        }

        // Reached only when souls were found but no rite matched; true sends the message to the
        // action bar.
        player.displayClientMessage(Component.translatable("message.soulreaper.ritual.no_rite").withStyle(ChatFormatting.GRAY), true);
        return Result.NO_MATCH;
    }

    /**
     * The level, altar position and player that each rite effect works on.
     */
    public record Ctx(ServerLevel level, BlockPos altar, ServerPlayer player) {}

    /**
     * Creative players pay nothing. Otherwise the first pass only counts, so nothing is taken
     * unless the whole cost is there. Example: stacks of 5 and 7 with a cost of 10 give a total of
     * 12, then 5 and 5 are taken, leaving 2. Only the main inventory list is searched.
     */
    private static boolean consumeEssence(ServerPlayer player, int cost) {
        if (player.getAbilities().instabuild) return true; // creative: rites are free
        int have = 0;
        for (ItemStack s : player.getInventory().items) if (s.is(ModItems.SOUL_ESSENCE.get())) have += s.getCount();
        if (have < cost) return false;
        int left = cost;
        for (ItemStack s : player.getInventory().items) {
            if (left <= 0) break;
            if (s.is(ModItems.SOUL_ESSENCE.get())) {
                int take = Math.min(left, s.getCount());
                s.shrink(take);
                left -= take;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Effects
    // ---------------------------------------------------------------------------------------------

    private static void summon(Ctx c, EntityType<? extends Mob> type, double yOff) {
        // If create returns null, nothing is spawned and there is no message.
        Mob m = type.create(c.level());
        if (m != null) {
            // Centres the mob on the altar block yOff blocks up, facing the player's yaw with zero
            // pitch.
            m.moveTo(c.altar().getX() + 0.5, c.altar().getY() + yOff, c.altar().getZ() + 0.5,
                    c.player().getYRot(), 0);
            c.level().addFreshEntity(m);
        }
    }

    /**
     * Bonemeal is tried on every block in a 13-by-7-by-13 box around the altar.
     */
    private static void renewal(Ctx c) {
        ServerLevel level = c.level();
        BlockPos a = c.altar();
        int grown = 0;
        for (BlockPos p : BlockPos.betweenClosed(a.offset(-6, -3, -6), a.offset(6, 3, 6))) {
            BlockState st = level.getBlockState(p);
            if (st.getBlock() instanceof BonemealableBlock bm && bm.isValidBonemealTarget(level, p, st)
                    && bm.isBonemealSuccess(level, level.random, p, st)) {
                bm.performBonemeal(level, level.random, p.immutable(), st);
                // The count rises only on a successful bonemeal; the check runs after the
                // increment, so the loop stops after 221 applications.
                if (++grown > 220) break;
            }
        }
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, a.getX() + 0.5, a.getY() + 1.0,
                a.getZ() + 0.5, 80, 5.0, 2.0, 5.0, 0.0);
    }

    private static void passage(Ctx c) {
        ServerPlayer p = c.player();
        // From the Hollow the player goes to the Overworld; from any other dimension, the Nether
        // included, the player goes to the Hollow.
        ResourceKey<Level> dest = p.level().dimension().equals(HollowKeyItem.THE_HOLLOW)
                ? Level.OVERWORLD : HollowKeyItem.THE_HOLLOW;
        ServerLevel to = p.server.getLevel(dest);
        // If the destination level is not loaded, the rite ends here without a teleport.
        if (to == null) return;
        // Pre-load the arrival chunk so the landing search sees real terrain before the teleport.
        int x = p.blockPosition().getX(), z = p.blockPosition().getZ();
        // x >> 4 converts block coordinates to chunk coordinates and rounds negatives down, e.g. x
        // = -17 gives chunk -2.
        to.getChunk(x >> 4, z >> 4);
        BlockPos landing = HollowKeyItem.safeLanding(to, x, z);
        // The player keeps the same x and z, lands centred on the landing block with zero
        // velocity, and keeps their yaw and pitch.
        p.changeDimension(new DimensionTransition(to,
                new Vec3(landing.getX() + 0.5, landing.getY(), landing.getZ() + 0.5),
                Vec3.ZERO, p.getYRot(), p.getXRot(), DimensionTransition.DO_NOTHING));
    }
}
