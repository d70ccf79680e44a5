/*
 * Runs the soul katana, keeping all of its state in data components on the stack: last swing tick,
 * draw tick, sheathed flag, stance, infusion, cores and progression. use() first handles the
 * sheathed state, then sneak infusion, then, on the server only, runs reap, dash or raiseGuard by
 * stance, each followed by its own item cooldown. hurtEnemy writes the swing tick and clears the
 * draw tick. drawCutArmed and drawWindowActive compare those ticks against the level's game time.
 * toggleSheath zeroes the swing tick on draw, so the draw cut is armed again right away.
 */
package net.galsatia.soulreaper.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.CodexMilestones;
import net.galsatia.soulreaper.util.KatanaInfusion;
import net.galsatia.soulreaper.util.KatanaStance;
import net.galsatia.soulreaper.util.ScytheProgression;

/**
 * The soul katana. Right-click acts by stance: Iai reaps wounded mobs nearby,
 * Flow leaps along the look and Garde raises a short guard. Sneak-use with an
 * infusable item in the offhand infuses the blade; it can also be sheathed.
 */
public class SoulScytheItem extends SwordItem {
    /**
     * The bounding box grows by this much on every side, so the reap area is a cube. The particle
     * ring uses 0.4 of it, 2.8 blocks.
     */
    private static final double REAP_RADIUS = 7.0;
    /**
     * A mob counts as wounded at or below 40% of its max health. For example, a mob with 20 max
     * health qualifies at 8 or less.
     */
    private static final float REAP_HEALTH_FRACTION = 0.4f;
    /**
     * At 20 ticks per second this is 5 seconds; the dash is 1.5 s and the guard 3.5 s.
     */
    private static final int REAP_COOLDOWN_TICKS = 100;
    private static final int DASH_COOLDOWN_TICKS = 30;
    private static final int GUARD_COOLDOWN_TICKS = 70;
    /* How long a raised guard lasts, in ticks. */
    public static final int GUARD_WINDOW_TICKS = 18;
    /**
     * raiseGuard writes the absolute end tick under this key in the player's persistent data.
     */
    public static final String GUARD_UNTIL_KEY = "soulreaper:katana_guard_until";
    /**
     * This uses the same item cooldown as the stance abilities, so each blocks the other.
     */
    private static final int SHEATH_COOLDOWN_TICKS = 6;

    /**
     * The check is inclusive: a draw at tick 1000 keeps the window open through tick 1040.
     */
    public static final int DRAW_WINDOW_TICKS = 40;
    public static final float FRESH_DRAW_BONUS = 4.0f;

    public SoulScytheItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Both counts default to 0, so their lines appear only once the value is positive.
        int might = stack.getOrDefault(ModDataComponents.SOUL_MIGHT.get(), 0);
        if (might > 0) {
            tooltip.add(Component.translatable("tooltip.soulreaper.soul_might", might)
                    .withStyle(ChatFormatting.AQUA));
        }
        int cores = stack.getOrDefault(ModDataComponents.KATANA_CORES.get(), 0);
        if (cores > 0) {
            tooltip.add(Component.translatable("tooltip.soulreaper.katana.cored", cores)
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
        // An empty string means not infused. Otherwise the stored mob key is appended to the
        // vanilla entity translation prefix to name it.
        String infusion = KatanaInfusion.of(stack);
        if (!infusion.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.soulreaper.katana.infused",
                            Component.translatable("entity.minecraft." + infusion))
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
        /* Progression tier and kills toward the next tier. */
        if (Config.scytheProgression) {
            int tier = ScytheProgression.tier(stack);
            int kills = ScytheProgression.kills(stack);
            int next = ScytheProgression.nextThreshold(tier);
            tooltip.add(Component.translatable(ScytheProgression.tierKey(tier))
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            // nextThreshold returns a negative value past the top tier, so only the kill count is
            // shown.
            tooltip.add(next < 0
                    ? Component.translatable("tooltip.soulreaper.scythe_kills_max", kills)
                    .withStyle(ChatFormatting.DARK_GRAY)
                    : Component.translatable("tooltip.soulreaper.scythe_kills", kills, next)
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        if (sheathed(stack)) {
            tooltip.add(Component.translatable("tooltip.soulreaper.katana.sheathed_tip")
                    .withStyle(ChatFormatting.GRAY));
        }
        /* The current stance and its tip. */
        KatanaStance stance = KatanaStance.of(stack);
        tooltip.add(Component.translatable("tooltip.soulreaper.katana.stance_label",
                        Component.translatable(stance.nameKey()))
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable(stance.tipKey())
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.soulreaper.katana.draw_cut")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.soulreaper.katana.sheath")
                .withStyle(ChatFormatting.DARK_GRAY));
        // The vanilla tooltip lines come after the katana's own lines.
        super.appendHoverText(stack, context, tooltip, flag);
    }

    /** Stamps the swing time on every hit. */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The components are written only on the server, so the client never changes its copy of
        // the stack on its own.
        if (!attacker.level().isClientSide()) {
            stack.set(ModDataComponents.KATANA_LAST_SWING.get(),
                    attacker.level().getGameTime());
            /* Any hit spends the fresh-draw window. */
            stack.remove(ModDataComponents.KATANA_DREW_AT.get());
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    /** True when the blade hasn't swung within the stance's draw-cut delay. */
    public static boolean drawCutArmed(ItemStack katana, Level level) {
        // A blade with no recorded swing reads as tick 0, so it counts as armed once the game time
        // reaches the stance's delay.
        long last = katana.getOrDefault(ModDataComponents.KATANA_LAST_SWING.get(), 0L);
        return level.getGameTime() - last >= KatanaStance.of(katana).drawCutDelay();
    }

    /** Whether the blade is in its sheath; blades default to drawn. */
    public static boolean sheathed(ItemStack katana) {
        return katana.getOrDefault(ModDataComponents.KATANA_SHEATHED.get(), false);
    }

    /** True for ~2s after a draw — the fresh-draw window. */
    public static boolean drawWindowActive(ItemStack katana, Level level) {
        // The drew > 0 test treats a missing draw tick as no window at all.
        long drew = katana.getOrDefault(ModDataComponents.KATANA_DREW_AT.get(), 0L);
        return drew > 0 && level.getGameTime() - drew <= DRAW_WINDOW_TICKS;
    }

    /** Draws or sheathes the main-hand blade. */
    public static void toggleSheath(Player player) {
        ItemStack stack = player.getMainHandItem();
        // Nothing happens unless a katana is in the main hand.
        if (!(stack.getItem() instanceof SoulScytheItem katana)) return;
        // This check shares the item cooldown, so a sheath toggle can't happen during a reap, dash
        // or guard cooldown.
        if (player.getCooldowns().isOnCooldown(katana)) return;
        Level level = player.level();
        boolean nowSheathed = !sheathed(stack);
        /* Sheathing needs a Soul Sheath in the offhand; drawing does not. */
        if (nowSheathed && !player.getOffhandItem().is(ModItems.SOUL_SHEATH.get())) {
            player.displayClientMessage(Component.translatable("message.soulreaper.katana.need_sheath"), true);
            return;
        }
        stack.set(ModDataComponents.KATANA_SHEATHED.get(), nowSheathed);
        if (nowSheathed) {
            /* Sheathed: clear the fresh-draw window. */
            stack.remove(ModDataComponents.KATANA_DREW_AT.get());
        } else {
            /* Drawn: arm the draw-cut and start the fresh-draw window. */
            stack.set(ModDataComponents.KATANA_LAST_SWING.get(), 0L);
            stack.set(ModDataComponents.KATANA_DREW_AT.get(), level.getGameTime());
        }
        // The 6-tick cooldown stops rapid toggling and briefly blocks the stance abilities too.
        player.getCooldowns().addCooldown(katana, SHEATH_COOLDOWN_TICKS);
        player.displayClientMessage(Component.translatable(nowSheathed
                ? "message.soulreaper.katana.sheathed" : "message.soulreaper.katana.drawn"), true);
        // A null player sends the sound to everyone nearby, the user included; the pitch tells
        // sheathing from drawing.
        level.playSound(null, player.blockPosition(),
                nowSheathed ? SoundEvents.ARMOR_EQUIP_NETHERITE.value() : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, 0.7f, nowSheathed ? 0.9f : 1.5f);
    }

    /** Cycles the main-hand blade to its next stance. */
    public static void cycleStance(Player player) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof SoulScytheItem)) return;
        // cycle returns the stance it moved to, and its name is shown in the action-bar message.
        KatanaStance next = KatanaStance.cycle(stack);
        player.displayClientMessage(Component.translatable(
                "message.soulreaper.katana.stance_set", Component.translatable(next.nameKey())), true);
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.ARMOR_EQUIP_NETHERITE.value(), SoundSource.PLAYERS, 0.6f, 1.6f);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        /* While sheathed, a plain main-hand use draws the blade; nothing else. */
        if (sheathed(stack)) {
            // Shift-use, offhand use or use during the cooldown does nothing while sheathed.
            if (hand == InteractionHand.MAIN_HAND && !player.isShiftKeyDown()
                    && !player.getCooldowns().isOnCooldown(this)) {
                // The client reports success without toggling, so the hand animates while the
                // server changes the state.
                if (!level.isClientSide()) toggleSheath(player);
                return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
            }
            return InteractionResultHolder.pass(stack);
        }
        /* Sneak-use with an infusable item in the offhand infuses the blade. */
        if (hand == InteractionHand.MAIN_HAND && player.isShiftKeyDown()) {
            ItemStack off = player.getOffhandItem();
            // A null key means the offhand item can't infuse, so control falls through to the
            // stance action.
            String mob = KatanaInfusion.mobKeyOf(off);
            if (mob != null) {
                if (!level.isClientSide()) {
                    KatanaInfusion.set(stack, mob);
                    // Creative players keep the offhand item.
                    if (!player.getAbilities().instabuild) off.shrink(1);
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 0.9f, 1.3f);
                    player.displayClientMessage(Component.translatable(
                            "message.soulreaper.katana.infused",
                            Component.translatable("entity.minecraft." + mob)), true);
                }
                return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
            }
        }
        // This check comes after infusion, so infusing works even during an ability cooldown.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }
        /* The stance decides what right-click does. */
        KatanaStance stance = KatanaStance.of(stack);
        /* Gameplay runs server-side. */
        if (level.isClientSide()) {
            // The client can't know the outcome; the server applies the effects and the cooldown.
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        switch (stance) {
            case IAI -> {
                reap(level, player, stack);
                player.getCooldowns().addCooldown(this, REAP_COOLDOWN_TICKS);
            }
            case FLOW -> {
                dash(level, player);
                player.getCooldowns().addCooldown(this, DASH_COOLDOWN_TICKS);
            }
            case GARDE -> {
                raiseGuard(level, player);
                player.getCooldowns().addCooldown(this, GUARD_COOLDOWN_TICKS);
            }
            default -> {}
        }
        return InteractionResultHolder.sidedSuccess(stack, false);
    }

    /** Iai: pulls in and damages wounded mobs around the player. */
    private void reap(Level level, Player player, ItemStack stack) {
        /* Higher progression tiers can execute targets at or below a quarter health. */
        boolean execute = Config.scytheProgression
                && ScytheProgression.executes(ScytheProgression.tier(stack));
        /* A codex milestone lets the reap catch any non-player mob in range, regardless of health. */
        boolean neverMiss = CodexMilestones.guaranteedReap(player);
        // A threshold of 1.0 admits every living non-player mob in range, since health never
        // exceeds max.
        float threshold = neverMiss ? 1.0f : REAP_HEALTH_FRACTION;
        // The pull aims at a point 0.6 above the player's feet, not at the feet.
        Vec3 origin = player.position().add(0, 0.6, 0);
        AABB area = player.getBoundingBox().inflate(REAP_RADIUS);
        boolean reaped = false;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != player && e.isAlive() && !(e instanceof Player)
                        && e.getHealth() <= e.getMaxHealth() * threshold)) {
            // The unit direction toward the player is scaled to 0.9, then 0.25 is added upward so
            // the target hops rather than drags along the ground.
            Vec3 pull = origin.subtract(target.position()).normalize().scale(0.9).add(0, 0.25, 0);
            target.setDeltaMovement(pull);
            // hurtMarked makes the server send the new velocity to clients.
            target.hurtMarked = true;
            // An execute deals max health plus one, for example 21 to a 20-health mob at 5 or
            // less. Any other target takes a flat 3 magic damage.
            float dmg = execute && target.getHealth() <= target.getMaxHealth() * 0.25f
                    ? target.getMaxHealth() + 1.0f : 3.0f;
            target.hurt(level.damageSources().magic(), dmg);
            reaped = true;
        }
        if (reaped) {
            level.playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE,
                    SoundSource.PLAYERS, 1.0f, 0.6f);
        }
        /* The particle ring is drawn whether or not anything was reaped. */
        if (level instanceof ServerLevel sl) {
            // The 24 flames are spaced 15 degrees apart on a circle of radius 2.8, at waist
            // height.
            for (int i = 0; i < 24; i++) {
                double ang = i / 24.0 * Math.PI * 2;
                sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                        player.getX() + Math.cos(ang) * REAP_RADIUS * 0.4,
                        player.getY() + 0.5,
                        player.getZ() + Math.sin(ang) * REAP_RADIUS * 0.4,
                        1, 0, 0.01, 0, 0);
            }
        }
    }

    /** Flow: a short leap along the look direction. */
    private void dash(Level level, Player player) {
        /* Only the horizontal part of the look is used, so looking down
         * doesn't drive the player into the ground. */
        Vec3 look = player.getLookAngle();
        // Looking straight up or down leaves a near-zero flat vector, which normalize turns into
        // zero, so only the 0.32 lift remains. Otherwise the horizontal speed is 1.35.
        Vec3 flat = new Vec3(look.x, 0, look.z).normalize().scale(1.35).add(0, 0.32, 0);
        player.setDeltaMovement(flat);
        player.hurtMarked = true;
        // Setting hasImpulse and hurtMarked pushes the velocity to the client.
        player.hasImpulse = true;
        // Resetting fall distance keeps any fall built up before the leap from being counted on
        // landing.
        player.fallDistance = 0;
        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, 0.9f, 1.5f);
        if (level instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.3, player.getZ(),
                    30, 0.3, 0.2, 0.3, 0.02);
        }
    }

    /** Garde: stores the tick the guard lasts until in the player's persistent data. */
    private void raiseGuard(Level level, Player player) {
        // The guard's end tick is stored as an absolute tick, for example 5018 when raised at tick
        // 5000. A new guard overwrites any earlier one.
        player.getPersistentData().putLong(GUARD_UNTIL_KEY, level.getGameTime() + GUARD_WINDOW_TICKS);
        level.playSound(null, player.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.9f, 0.8f);
        if (level instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getY() + 1.0, player.getZ(),
                    18, 0.5, 0.6, 0.5, 0.01);
        }
    }
}
