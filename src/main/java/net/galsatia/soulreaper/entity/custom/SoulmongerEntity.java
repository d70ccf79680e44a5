/*
 * Runs a soul-trading merchant whose offer list is rebuilt from scratch by updateTrades, adding
 * one block of three offers for each rank from 1 to 5. Each completed trade goes through
 * rewardTradeXp, which adds merchant XP and, once the threshold for the current rank is met,
 * raises the rank and rebuilds the offers so the new tier appears. Soul rewards come from soulOf,
 * which draws from a Random seeded with the entity's UUID, so a rebuild gives the same souls for
 * the same merchant. A server-side countdown periodically resets offer uses, and merchantXp and
 * rank go into save data and are clamped on load.
 */
package net.galsatia.soulreaper.entity.custom;

import java.util.Optional;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulDraughtItem;

import org.jetbrains.annotations.Nullable;

/**
 * The Soulmonger — a peddler of souls whose wares grow as players trade with
 * him. Each accepted trade earns the Soulmonger merchant XP, and every rank-up
 * unlocks a further tier of offers, up to rank 5. His offers restock
 * periodically and he never despawns.
 */
public class SoulmongerEntity extends AbstractVillager {

    private static final int MAX_RANK = 5;
    /**
     * Indexed by the current rank, so entry i is the total XP needed to leave rank i: 10 for rank
     * 2, 30 for 3, 65 for 4, 120 for 5. Entry 0 is never read because rank never drops below 1.
     */
    private static final int[] XP_THRESHOLD = {0, 10, 30, 65, 120};
    /**
     * Counted in server AI steps; at 20 ticks per second, 2400 is two minutes.
     */
    private static final int RESTOCK_INTERVAL = 2400;

    /**
     * Mob names looked up in ModItems.SOULS_BY_MOB; soulOf skips a name with no entry there
     * instead of failing.
     */
    private static final String[] COMMON = {
            "creeper", "skeleton", "spider", "zombie", "husk", "stray", "drowned",
            "witch", "phantom", "bee", "axolotl", "fox", "wolf", "rabbit", "pillager", "vindicator"};
    private static final String[] GREATER = {
            "blaze", "ghast", "enderman", "guardian", "piglin", "hoglin",
            "shulker", "ravager", "evoker", "iron_golem", "magma_cube", "wither_skeleton"};
    private static final String[] PRIME = {"warden", "wither", "ender_dragon", "elder_guardian"};

    /**
     * Running total that is never lowered on rank-up, so the thresholds are cumulative.
     */
    private int merchantXp = 0;
    /** 1 = outskirts peddler … 5 = the great Soulmonger. */
    private int rank = 1;
    /**
     * Not written to save data, so after loading the countdown restarts from the full interval.
     */
    private int restockTimer = RESTOCK_INTERVAL;

    public SoulmongerEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5);
    }

    @Override
    protected void registerGoals() {
        // A lower number means a higher priority; panicking and trading share priority 1.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 0.6));
        goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        goalSelector.addGoal(2, new LookAtTradingPlayerGoal(this));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.45));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    // ── wares ────────────────────────────────────────────────────────────────
    /** A deterministic-but-varied soul item keyed off this merchant's id + a salt; falls back to soul essence. */
    private ItemStack soulOf(String[] pool, int salt) {
        // Makes up to 12 random draws, and the first name with a registered soul item wins. The
        // same UUID and salt repeat the same draws, so every rebuild puts the same soul in the
        // same slot.
        Random r = seeded(salt);
        for (int i = 0; i < 12; i++) {
            String mob = pool[r.nextInt(pool.length)];
            DeferredItem<Item> s = ModItems.SOULS_BY_MOB.get(mob);
            if (s != null) return new ItemStack(s.get());
        }
        // Reached only when all 12 draws hit names missing from SOULS_BY_MOB.
        return new ItemStack(ModItems.SOUL_ESSENCE.get());
    }

    private Random seeded(int salt) {
        // Each salt gives its own repeatable sequence; for example, salts 11 and 22 give
        // independent picks for the COMMON and GREATER slots of one merchant.
        return new Random(getUUID().getLeastSignificantBits() * 31L + salt);
    }

    private static ItemCost cost(ItemLike item, int count) {
        return new ItemCost(item, count);
    }

    @Override
    protected void updateTrades() {
        // Clearing and rebuilding swaps every offer for a new object, so current uses and demand
        // are dropped whenever the list is rebuilt.
        MerchantOffers offers = getOffers();
        offers.clear();

        // ── Rank 1 — the peddler's humble wares ──────────────────────────────
        offers.add(new MerchantOffer(cost(ModItems.SOUL_ESSENCE.get(), 16),
                new ItemStack(Items.EMERALD), 8, 2, 0.05F));
        // The arguments after the goods are max uses, merchant XP per trade and price multiplier;
        // here that is 6 uses worth 2 XP each.
        offers.add(new MerchantOffer(cost(Items.EMERALD, 3),
                soulOf(COMMON, 11), 6, 2, 0.05F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 1),
                new ItemStack(Items.GLASS_BOTTLE, 4), 12, 1, 0.05F));

        // Each early return ends the list at the current tier, so rank n shows exactly 3n offers,
        // from 3 at rank 1 to 15 at rank 5.
        if (rank < 2) return;
        // ── Rank 2 — known for harder-won souls ──────────────────────────────
        offers.add(new MerchantOffer(cost(Items.EMERALD, 6),
                soulOf(GREATER, 22), 4, 5, 0.10F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 9),
                new ItemStack(ModItems.SOUL_VESSEL.get()), 2, 10, 0.10F));
        offers.add(new MerchantOffer(cost(ModItems.SOUL_ESSENCE.get(), 6),
                new ItemStack(ModBlocks.SOULSTONE.get(), 4), 8, 3, 0.05F));

        if (rank < 3) return;
        // ── Rank 3 — the great Soulmonger ────────────────────────────────────
        offers.add(new MerchantOffer(cost(Items.EMERALD, 12),
                Optional.of(cost(ModItems.SOUL_ESSENCE.get(), 8)),
                new ItemStack(ModItems.SOUL_AMULET.get()), 3, 12, 0.10F));
        // The draught type is one of five names picked by a fixed-salt draw, so it also stays the
        // same for a given merchant.
        offers.add(new MerchantOffer(cost(Items.EMERALD, 3),
                SoulDraughtItem.of(new String[]{"blaze", "warden", "enderman", "dolphin", "rabbit"}[seeded(31).nextInt(5)]),
                6, 4, 0.10F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 4),
                new ItemStack(ModBlocks.SOULSTONE_BRICKS.get(), 8), 10, 3, 0.05F));

        // Rank 4 and above also buy back one PRIME soul for 32 emeralds; if soulOf fell back, the
        // item asked for becomes soul essence.
        if (rank < 4) return;
        // ── Rank 4 — beyond price ────────────────────────────────────────────
        offers.add(new MerchantOffer(cost(soulOf(PRIME, 44).getItem(), 1),
                new ItemStack(Items.EMERALD, 32), 2, 15, 0.20F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 20),
                new ItemStack(ModItems.HOLLOW_KEY.get()), 1, 20, 0.20F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 10),
                Optional.of(cost(ModItems.SOUL_ESSENCE.get(), 4)),
                new ItemStack(ModItems.SOUL_COMPASS.get()), 2, 8, 0.10F));

        if (rank < 5) return;
        // ── Rank 5 — the Soulmonger's masterworks ────────────────────────────
        offers.add(new MerchantOffer(cost(Items.EMERALD, 48),
                new ItemStack(ModItems.COLOSSUS_CORE.get()), 1, 30, 0.25F));
        offers.add(new MerchantOffer(cost(Items.EMERALD, 30),
                new ItemStack(ModItems.MUSIC_DISC_HOLLOW.get()), 1, 20, 0.25F));
        // Buys a colossus core back for 64 emeralds, twice per restock.
        offers.add(new MerchantOffer(cost(ModItems.COLOSSUS_CORE.get(), 1),
                new ItemStack(Items.EMERALD, 64), 2, 15, 0.10F));
    }

    // ── Leveling ──────────────────────────────────────────────────────────────
    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Every trade earns at least one point of merchant XP.
        merchantXp += Math.max(1, offer.getXp());
        offer.updateDemand();
        // Checks at most one rank per trade. At rank 1, a trade that brings XP to 40 reaches only
        // rank 2, and rank 3 (30 XP) waits for the next trade. Stopping at MAX_RANK keeps the
        // index inside the five thresholds.
        if (rank < MAX_RANK && merchantXp >= XP_THRESHOLD[rank]) {
            rank++;
            updateTrades();      // grow the assortment in place
            playRankUpSound();
            // Particles are sent only through a ServerLevel; otherwise the rank-up still happens,
            // with only the sound.
            if (level() instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, getX(), getY() + 1.6, getZ(), 14, 0.5, 0.6, 0.5, 0.0);
                sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY() + 1.2, getZ(), 20, 0.4, 0.5, 0.4, 0.02);
            }
        }
    }

    private void playRankUpSound() {
        // A null player makes the sound reach every nearby player, the trading player included.
        level().playSound(null, blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 0.6F, 1.4F);
    }

    // ── Refresh ───────────────────────────────────────────────────────────────
    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Pre-decrement means the timer hits 0 on the 2400th step and then restarts; resetUses
        // gives each offer its full stock again.
        if (--restockTimer <= 0) {
            restockTimer = RESTOCK_INTERVAL;
            for (MerchantOffer offer : getOffers()) offer.resetUses();
        }
    }

    // ── Persistence ───────────────────────────────────────────────────────────
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // These keys must match the ones read in readAdditionalSaveData.
        tag.putInt("MerchantXp", merchantXp);
        tag.putInt("MerchantRank", rank);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.merchantXp = tag.getInt("MerchantXp");
        // A missing key reads as 0 and becomes rank 1, and a stored 7 becomes 5; merchantXp is
        // taken as stored.
        this.rank = Math.max(1, Math.min(MAX_RANK, tag.getInt("MerchantRank")));
    }

    // ── Interaction ───────────────────────────────────────────────────────────
    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;   // never breeds
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Sneaking players, an ongoing trade, a dead or a baby merchant fall back to the standard
        // villager handling.
        if (!this.isAlive() || this.isTrading() || this.isBaby() || player.isSecondaryUseActive()) {
            return super.mobInteract(player, hand);
        }
        // The client only reports success; the screen is opened by the server branch below.
        if (this.level().isClientSide()) return InteractionResult.SUCCESS;
        // With no offers, the click is taken but nothing opens.
        if (this.getOffers().isEmpty()) return InteractionResult.CONSUME;
        this.setTradingPlayer(player);
        Component title = Component.translatable("entity.soulreaper.soulmonger")
                .copy().append(Component.literal(" — "))
                .append(Component.translatable("merchant.soulreaper.rank." + rank));
        // The rank is passed as the merchant level, and the title joins the name with the
        // translated rank key, for example merchant.soulreaper.rank.3.
        this.openTradingScreen(player, title, rank);
        return InteractionResult.CONSUME;
    }

    /** Never despawns. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }
}
