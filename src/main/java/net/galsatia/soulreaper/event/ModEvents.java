/*
 * Turns game events into the soul-reaping mechanics. Kills by a qualifying player drop a
 * quality-rolled soul item and feed scythe progression, debt and ascension. Scythe hits gain bonus
 * damage, draw cuts and infusion effects, and several enchantments adjust any incoming hit. Player
 * ticks drive armor effects on the server and an aura on the client, and soul items get their
 * tooltips. Every handler is a separate static method the bus calls on its own, with the weapon's
 * SOUL_MIGHT component as shared state: boss kills raise it, and the hit and attribute handlers
 * read it back.
 */
package net.galsatia.soulreaper.event;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;

@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.GAME)
public class ModEvents {
    // A reaped mob drops its soul, with a rolled quality
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // The dead mob; its type, position and height decide which soul drops and where it spawns.
        LivingEntity killed = event.getEntity();

        // getEntity is the entity credited with the damage, so a player's projectile kill passes
        // too, while mob, environmental and ownerless deaths end here.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        // Souls drop only for scythe kills, while Reaper Form is active,
        // or once the Codex always-harvest milestone is reached.
        if (!(player.getMainHandItem().is(ModItems.SOUL_SCYTHE.get())
                || net.galsatia.soulreaper.util.ReaperAscension.reaperActive(player)
                || net.galsatia.soulreaper.util.CodexMilestones.alwaysHarvest(player))) return;

        // Get entity ID: "minecraft:zombie" -> "zombie"
        var typeId = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(killed.getType());
        // Only the path is kept, so a mob from any namespace maps by name alone: "othermod:zombie"
        // and "minecraft:zombie" both lead to "soulreaper:zombie_soul".
        String mobName = typeId.getPath();

        // Find the soul item: "soulreaper:zombie_soul"
        net.minecraft.resources.ResourceLocation soulId =
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("soulreaper", mobName + "_soul");
        // The item registry is a defaulted registry, so an id with no registered soul comes back
        // as AIR rather than null, which the check below relies on.
        net.minecraft.world.item.Item soulItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(soulId);

        // Not a soulreaper mob — skip
        if (soulItem == net.minecraft.world.item.Items.AIR) return;

        // The drop entity and the sound use the dead mob's level, not the player's.
        Level level = killed.level();

        // Roll this reap's quality
        net.minecraft.world.item.ItemStack soul = new net.minecraft.world.item.ItemStack(soulItem);
        // Quality is written onto the stack before any ItemEntity is built, so the storm's bonus
        // copy further down inherits the same rolled quality.
        net.galsatia.soulreaper.util.SoulQuality.set(soul,
                net.galsatia.soulreaper.util.SoulQuality.roll(player, player.getRandom()));
        // The soul appears at half the mob's bounding-box height; for a mob 1.95 tall it starts
        // 0.975 above its feet.
        ItemEntity soulDrop = new ItemEntity(level, killed.getX(), killed.getY() + (killed.getBbHeight() * 0.5), killed.getZ(), soul);

        // Send toward the player — soul reaper
        net.minecraft.world.phys.Vec3 toPlayer = player.position()
                .add(0, 0.6, 0).subtract(soulDrop.position()).normalize().scale(0.28);
        // Only the horizontal part of the aim vector is kept, with a fixed 0.18 upward hop; a
        // player standing due east gives x close to 0.28 and z near 0, so the soul slides toward
        // them.
        soulDrop.setDeltaMovement(toPlayer.x, 0.18, toPlayer.z);
        // Can be picked up right away
        soulDrop.setNoPickUpDelay();

        // Added to the drop list rather than spawned directly, so the soul reaches the world along
        // with the mob's normal loot and not at all if the event is cancelled.
        event.getDrops().add(soulDrop);
        // A null player means every nearby client hears the sound, the killer included; pitch
        // varies between 0.9 and 1.1 per reap.
        level.playSound(null, killed.blockPosition(), ModSounds.SOUL_REAP.get(), SoundSource.PLAYERS,
                0.7f, 0.9f + player.getRandom().nextFloat() * 0.2f);

        // Count the reap toward the scythe's progression
        var held = player.getMainHandItem();
        // Progression is checked again here because a soul can also drop from Reaper Form or the
        // Codex milestone, and those reaps must not count toward a scythe that isn't held.
        if (held.is(net.galsatia.soulreaper.item.ModItems.SOUL_SCYTHE.get()))
            net.galsatia.soulreaper.util.ScytheProgression.record(held);

        // Death's Due: harvesting Greater/Prime mounts your debt
        int debt = switch (net.galsatia.soulreaper.util.SoulTier.of(soulItem)) {
            // Prime souls carry the heaviest due.
            case PRIME -> 3;
            case GREATER -> 1;
            default -> 0;
        };
        // Debt accrues per reap regardless of which of the three drop conditions let this kill
        // through.
        net.galsatia.soulreaper.util.SoulDebt.add(player, debt);

        // During a Soul Storm every reap drops a second soul
        if (net.galsatia.soulreaper.util.SoulStorm.isActive(level)) {
            // The advancement is only granted to a ServerPlayer, yet the bonus soul drops for any
            // player.
            if (player instanceof net.minecraft.server.level.ServerPlayer sp)
                net.galsatia.soulreaper.util.ModAdvancements.grant(sp, "storm_reaper");
            // A copy of the rolled stack, so both souls share the same quality and item.
            net.minecraft.world.item.ItemStack bonus = soul.copy();
            ItemEntity bonusDrop = new ItemEntity(level, killed.getX(),
                    killed.getY() + (killed.getBbHeight() * 0.5), killed.getZ(), bonus);
            // Each horizontal component is drawn from -0.1 to 0.1, scattering the bonus soul
            // instead of sending it at the player like the first.
            bonusDrop.setDeltaMovement((player.getRandom().nextDouble() - 0.5) * 0.2, 0.2,
                    (player.getRandom().nextDouble() - 0.5) * 0.2);
            bonusDrop.setNoPickUpDelay();
            // Goes into the same drop list, so it spawns and is cancelled together with the first
            // soul.
            event.getDrops().add(bonusDrop);
        }
    }

    @SubscribeEvent
    public static void onServerTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
        // Looked up on every server tick; the result is null while that dimension isn't loaded or
        // doesn't exist, and then the storm simply doesn't advance.
        net.minecraft.server.level.ServerLevel hollow =
                event.getServer().getLevel(net.galsatia.soulreaper.item.custom.HollowKeyItem.THE_HOLLOW);
        // Storm state only advances here, on the Hollow level, while SoulStorm.isActive is asked
        // with whatever level the reaped mob died in.
        if (hollow != null) net.galsatia.soulreaper.util.SoulStorm.tick(hollow);
    }

    // Cleaving Edge recursion guard
    private static final ThreadLocal<Boolean> CLEAVING = ThreadLocal.withInitial(() -> false);
    // Flat scythe damage per Sharpness level
    private static final float SCYTHE_SHARPNESS_BONUS_PER_LEVEL = 2.0f;
    // Every soul tool gets +0.5 attack damage per Sharpness level
    private static final double TOOL_ATTACK_DAMAGE_PER_SHARPNESS_LEVEL = 0.5d;

    // Hits the scythe deals: Sharpness, banked Soul Might, progression
    // bonus and Cleaving Edge splash, draw cuts and katana infusions.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onIncomingDamage(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // All damage changes, sounds and splash happen on the server; the client copy of the event
        // is ignored.
        net.minecraft.world.level.Level level = event.getEntity().level();
        if (level.isClientSide()) return;
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        // Some damage sources carry no weapon stack, so the attacker's main hand stands in; that
        // is also what lets the scythe's own cleave splash be recognised as a scythe hit.
        net.minecraft.world.item.ItemStack weapon = source.getWeaponItem();
        if (weapon == null) weapon = attacker.getMainHandItem();
        // Every bonus below requires the scythe, whatever path it came through.
        if (!weapon.is(ModItems.SOUL_SCYTHE.get())) return;

        // Sheathed: the blade rests and hits weakly
        if (net.galsatia.soulreaper.item.custom.SoulScytheItem.sheathed(weapon)) {
            // A 10-damage hit drops to 3; returning here skips Sharpness, Soul Might, cleave, draw
            // cut and infusion altogether.
            event.setAmount(event.getAmount() * 0.3f);
            return;
        }

        // Sharpness: flat bonus per level
        float bonus = 0;
        int sharp = enchantLevel(weapon, Enchantments.SHARPNESS);
        // Each Sharpness level adds 2 flat damage here.
        if (sharp > 0) bonus += SCYTHE_SHARPNESS_BONUS_PER_LEVEL * sharp;

        // Soul Might: bosses bleed their might into the blade (persistent data components)
        bonus += weapon.getOrDefault(net.galsatia.soulreaper.components.ModDataComponents.SOUL_MIGHT.get(), 0);

        // Scythe progression tiers add damage and, at high enough tiers,
        // cleave nearby foes for half the hit.
        int scythePower = Config.scytheProgression
                ? net.galsatia.soulreaper.util.ScytheProgression.tier(weapon) : 0;
        // With progression disabled in Config the tier is 0 and this whole block, cleave included,
        // is skipped.
        if (scythePower > 0) {
            bonus += net.galsatia.soulreaper.util.ScytheProgression.bonusDamage(scythePower);
            // The flag is set inside try and cleared in finally, so an exception from a
            // neighbour's hurt can't leave cleaving switched off for the rest of the thread's
            // life.
            if (net.galsatia.soulreaper.util.ScytheProgression.cleaves(scythePower) && !CLEAVING.get()) {
                CLEAVING.set(true);
                try {
                    // Splash is half of the raw hit plus the bonus gathered so far; an 8-damage
                    // hit with Sharpness III (6) and 2 Might gives (8 + 6 + 2 + progression bonus)
                    // * 0.5. Draw-cut and infusion bonuses come later and are not included.
                    float splash = (event.getAmount() + bonus) * 0.5f;
                    // Every living, alive entity within 3 blocks of the target's box is hit,
                    // except the attacker and the target itself; other players and friendly mobs
                    // are not filtered out.
                    for (LivingEntity n : level.getEntitiesOfClass(LivingEntity.class,
                            event.getEntity().getBoundingBox().inflate(3), e -> e != attacker
                                    && e != event.getEntity() && e.isAlive())) {
                        // Each neighbour takes the splash as the attacker's melee damage, which
                        // re-enters this handler with CLEAVING already true.
                        n.hurt(attacker.damageSources().mobAttack(attacker), splash);
                    }
                } finally { CLEAVING.set(false); }
            }
        }

        // Draw cut: a fresh draw or an armed draw cut strikes harder
        boolean freshDraw = net.galsatia.soulreaper.item.custom.SoulScytheItem.drawWindowActive(weapon, level);
        // Draw cuts are only for players; either a fresh draw or an armed cut turns them on, and
        // freshDraw alone decides the extra bonus and the higher execute floor.
        if (attacker instanceof Player player && (freshDraw
                || net.galsatia.soulreaper.item.custom.SoulScytheItem.drawCutArmed(weapon, level))) {
            // The stance adds its own draw-cut bonus; a fresh draw adds more
            var stance = net.galsatia.soulreaper.util.KatanaStance.of(weapon);
            // The stance's bonus applies to any qualifying cut, armed or fresh.
            bonus += stance.drawCutBonus();
            if (freshDraw) bonus += net.galsatia.soulreaper.item.custom.SoulScytheItem.FRESH_DRAW_BONUS;
            // A heavy soul debt can make the cut backfire on the wielder
            if (net.galsatia.soulreaper.util.SoulDebt.backfires(player, player.getRandom()))
                player.hurt(level.damageSources().magic(), 2.0f);
            // Execute non-player targets below the stance's health fraction
            LivingEntity target = event.getEntity();
            float execute = stance.drawCutExecuteFraction();
            // A fresh draw raises the execute threshold to at least 35% of max health even if the
            // stance gives less.
            if (freshDraw) execute = Math.max(execute, 0.35f);
            // A 20-health zombie hit on a fresh draw at 7 health or less (7 <= 20 * 0.35) gets +20
            // bonus; players are never executed this way.
            if (execute > 0.0f && !(target instanceof Player)
                    && target.getHealth() <= target.getMaxHealth() * execute)
                bonus += target.getMaxHealth(); // effectively an instant kill
            // Always true past the client check above; the pattern just provides a ServerLevel for
            // sendParticles.
            if (level instanceof net.minecraft.server.level.ServerLevel sl) {
                sl.sendParticles(net.minecraft.core.particles.ParticleTypes.SWEEP_ATTACK,
                        target.getX(), target.getY() + target.getBbHeight() * 0.6, target.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
                sl.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                        target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 16, 0.3, 0.4, 0.3, 0.02);
                sl.playSound(null, target.blockPosition(), net.minecraft.sounds.SoundEvents.PLAYER_ATTACK_CRIT,
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.2f);
            }
        }

        // Katana Infusion — one mob's essence power threaded into the edge
        String infused = net.galsatia.soulreaper.util.KatanaInfusion.of(weapon);
        // Only the keys listed in the switch have an effect; any other stored key falls through to
        // the empty default.
        if (!infused.isEmpty()) {
            LivingEntity infTarget = event.getEntity();
            net.minecraft.util.RandomSource iRand = attacker.getRandom();
            // These effects fire on every non-sheathed scythe hit, draw cut or not.
            switch (infused) {
                case "warden" -> {   // Sonic Edge — extra damage and a hard knockback
                    bonus += 3.0f;
                    // Knockback points from attacker to target, 1.4 long, with 0.3 added upward.
                    var blast = infTarget.position().subtract(attacker.position())
                            .normalize().scale(1.4).add(0, 0.3, 0);
                    infTarget.setDeltaMovement(blast);
                    // Marking the target hurt makes the server push the new velocity to clients so
                    // the knockback is seen.
                    infTarget.hurtMarked = true;
                    level.playSound(null, infTarget.blockPosition(),
                            net.minecraft.sounds.SoundEvents.WARDEN_SONIC_BOOM,
                            net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.1f);
                }
                case "enderman" -> {   // Blink Strike — a chance to step behind the target
                    // A 25% chance per hit.
                    if (iRand.nextFloat() < 0.25f) {
                        // The spot is 1.5 blocks opposite the target's look direction, so behind
                        // it relative to where it faces, not relative to the attacker.
                        var behind = infTarget.position()
                                .subtract(infTarget.getLookAngle().scale(1.5));
                        attacker.teleportTo(behind.x, behind.y, behind.z);
                        level.playSound(null, attacker.blockPosition(),
                                net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT,
                                net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                }
                // Sets the target burning for 4 seconds on every hit.
                case "blaze" -> infTarget.igniteForSeconds(4);
                case "bee" -> infTarget.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.POISON, 80, 0));
                case "phantom" -> infTarget.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.WEAKNESS, 60, 0));
                case "wither" -> {
                    if (infTarget.getHealth() <= infTarget.getMaxHealth() * 0.4f)
                        infTarget.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                                net.minecraft.world.effect.MobEffects.WITHER, 120, 0));
                }
                case "ghast" -> {   // push nearby foes away from the target
                    // Same 3-block box and filter as the cleave, but this pushes neighbours away
                    // from the target without damaging them.
                    for (LivingEntity near : level.getEntitiesOfClass(LivingEntity.class,
                            infTarget.getBoundingBox().inflate(3), e -> e != attacker
                                    && e != infTarget && e.isAlive())) {
                        // Each neighbour is pushed along the line from the target to itself, 0.9
                        // long plus 0.4 upward.
                        var punch = near.position().subtract(infTarget.position())
                                .normalize().scale(0.9).add(0, 0.4, 0);
                        near.setDeltaMovement(punch);
                        near.hurtMarked = true;
                    }
                }
                case "creeper" -> {   // Critical Charge — rare discharge
                    // A 15% chance per hit of a power-2 blast that breaks no blocks; the attacker
                    // is passed as its source entity.
                    if (iRand.nextFloat() < 0.15f)
                        level.explode(attacker, infTarget.getX(), infTarget.getY(), infTarget.getZ(),
                                2.0f, net.minecraft.world.level.Level.ExplosionInteraction.NONE);
                }
                default -> {}
            }
        }

        // A bonus of 0 or less leaves the amount untouched.
        if (bonus > 0) event.setAmount(event.getAmount() + bonus);
    }

    // Katana guard: while the guard timestamp is live, the next blow is
    // reduced and the attacker is knocked back, weakened and revealed.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onKatanaGuard(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Runs for any damage to a player, whatever hurts them and whatever they hold.
        if (!(event.getEntity() instanceof Player guard)) return;
        if (guard.level().isClientSide()) return;
        var gp = guard.getPersistentData();
        // A player who never guarded has no stored value, and getLong then gives 0, which is
        // earlier than any running game time.
        long until = gp.getLong(net.galsatia.soulreaper.item.custom.SoulScytheItem.GUARD_UNTIL_KEY);
        // The guard window includes the stored tick itself: it holds while until is at or after
        // the current game time.
        if (until < guard.level().getGameTime()) return;
        // Zeroing the timestamp spends the guard, so only the first blow inside the window is
        // reduced.
        gp.putLong(net.galsatia.soulreaper.item.custom.SoulScytheItem.GUARD_UNTIL_KEY, 0L);
        // The blow is cut to 40%, so 10 damage becomes 4.
        event.setAmount(event.getAmount() * 0.4f);
        var level = guard.level();
        level.playSound(null, guard.blockPosition(),
                net.minecraft.sounds.SoundEvents.SHIELD_BLOCK, net.minecraft.sounds.SoundSource.PLAYERS,
                1.0f, 1.1f);
        // Knockback and debuffs need a living source; fall or fire damage during a guard is
        // reduced but hits no one back.
        if (event.getSource().getEntity() instanceof LivingEntity guardFoe) {
            // The foe is pushed away from the guard, 0.9 horizontally along that line plus 0.35
            // up.
            var away = guardFoe.position().subtract(guard.position()).normalize().scale(0.9).add(0, 0.35, 0);
            guardFoe.setDeltaMovement(away);
            guardFoe.hurtMarked = true;
            // Weakness II (amplifier 1) for 4 seconds, and Glowing for 4 seconds, which outlines
            // the foe.
            guardFoe.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.WEAKNESS, 80, 1));
            guardFoe.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.GLOWING, 80, 0));
        }
        // Particles are sent by the server to nearby clients; this is always a ServerLevel after
        // the client check.
        if (level instanceof net.minecraft.server.level.ServerLevel sl)
            sl.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                    guard.getX(), guard.getY() + 1.0, guard.getZ(), 24, 0.5, 0.6, 0.5, 0.05);
    }

    // Death's Due syncs on join and respawn.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onDebtSyncJoin(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent e) {
        // Only server-side player objects are synced; SoulDebt.sync does the sending.
        if (e.getEntity() instanceof net.minecraft.server.level.ServerPlayer sp)
            net.galsatia.soulreaper.util.SoulDebt.sync(sp);
    }

    /**
     * The same sync on respawn, since the player object is replaced then.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public static void onDebtSyncRespawn(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof net.minecraft.server.level.ServerPlayer sp)
            net.galsatia.soulreaper.util.SoulDebt.sync(sp);
    }

    // Soul Release — using a releasable soul item releases its mob, consumes
    // the item (outside creative) and puts it on cooldown.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulRelease(net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem event) {
        // Right-clicking with any item reaches here; everything but a soul item leaves the event
        // alone.
        Player player = event.getEntity();
        var stack = event.getItemStack();
        // Spectators never release souls, and only items in the SOUL_ITEMS tag are considered.
        if (player.isSpectator() || !stack.is(net.galsatia.soulreaper.util.ModTags.Items.SOUL_ITEMS)) return;
        String mobKey = net.galsatia.soulreaper.util.SoulRelease.key(stack);
        // A null key means this soul can't be released, and normal item use carries on
        // uncancelled.
        if (mobKey == null) return;
        // While on cooldown the event is left uncancelled, so the item behaves as if this handler
        // were absent.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return;

        // The release, cooldown and shrink happen only on the server; the client copy only cancels
        // and reports success so the swing shows.
        if (!player.level().isClientSide()) {
            net.galsatia.soulreaper.util.SoulRelease.release(player, mobKey);
            // The cooldown goes on before the shrink, while the stack still names its soul.
            player.getCooldowns().addCooldown(stack.getItem(), net.galsatia.soulreaper.util.SoulRelease.COOLDOWN);
            // Creative players keep the item.
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        // Cancelling stops the item's own use; sidedSuccess gives SUCCESS on the client and
        // CONSUME on the server.
        event.setCanceled(true);
        event.setCancellationResult(net.minecraft.world.InteractionResult
                .sidedSuccess(player.level().isClientSide));
    }

    // Every creature death loses a faint wisp — the world remembers passing
    @net.neoforged.bus.api.SubscribeEvent
    public static void onAnyDeathWisp(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // Player deaths get no wisp.
        if (event.getEntity() instanceof Player) return;
        // Returns on the client, since sendParticles needs a ServerLevel.
        if (!(event.getEntity().level() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        LivingEntity gone = event.getEntity();
        // Five soul particles at mid-body, spread slightly more vertically than horizontally.
        sl.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL,
                gone.getX(), gone.getY() + gone.getBbHeight() * 0.5, gone.getZ(),
                5, 0.15, 0.35, 0.15, 0.02);
    }

    // Soul Grave — a player death buries the pack instead of scattering it
    @net.neoforged.bus.api.SubscribeEvent
    public static void onPlayerDeathDrops(net.neoforged.neoforge.event.entity.living.LivingDropsEvent event) {
        // Runs only for server players with the grave feature on in Config.
        if (!Config.soulGraveEnabled
                || !(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;
        net.minecraft.world.level.Level level = player.level();
        // With keepInventory on, the player keeps the items and no grave is made.
        if (level.isClientSide() || level.getGameRules()
                .getBoolean(net.minecraft.world.level.GameRules.RULE_KEEPINVENTORY)) return;
        // Nothing to bury means no grave block is placed.
        if (event.getDrops().isEmpty()) return;

        var contents = new java.util.ArrayList<net.minecraft.world.item.ItemStack>();
        // Copies are taken before the cancel, so the grave holds its own stacks independent of the
        // cancelled drop entities.
        for (var drop : event.getDrops()) contents.add(drop.getItem().copy());
        // Cancelling stops the dropped items from spawning; from here on the grave or the fallback
        // drop below is the only place the items go.
        event.setCanceled(true);

        // Place the grave at the death spot, above the world floor, one
        // block up if the spot is occupied
        net.minecraft.core.BlockPos grave = player.blockPosition();
        // A death below the floor is raised to one above the minimum build height; with a minimum
        // of -64 the grave lands at -63.
        if (grave.getY() < level.getMinBuildHeight() + 1)
            grave = new net.minecraft.core.BlockPos(grave.getX(), level.getMinBuildHeight() + 1, grave.getZ());
        // Only one step up is tried; the grave is then placed at that spot whatever block it
        // holds.
        if (!level.getBlockState(grave).canBeReplaced()) grave = grave.above();
        level.setBlockAndUpdate(grave, net.galsatia.soulreaper.block.ModBlocks.SOUL_GRAVE.get().defaultBlockState());

        // If no grave block entity appears there, the copied stacks are dropped as loose items at
        // the player so nothing is lost.
        if (level.getBlockEntity(grave) instanceof net.galsatia.soulreaper.block.entity.SoulGraveBlockEntity be) {
            // fill receives the player and their copied items; the block entity keeps them from
            // here.
            be.fill(player, contents);
        } else {
            for (var it : contents) player.drop(it, true, false);
        }
        // The coordinates go into the chat message so the player can find the grave.
        player.sendSystemMessage(net.minecraft.network.chat.Component
                .translatable("message.soulreaper.soul_grave.placed",
                        grave.getX(), grave.getY(), grave.getZ())
                .withStyle(net.minecraft.ChatFormatting.AQUA));
    }

    // Soul Grave — only players with access may break a grave
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulGraveBreak(net.neoforged.neoforge.event.level.BlockEvent.BreakEvent event) {
        // Any other block's break is left to other handlers, including the tool break handler
        // below.
        if (!(event.getState().getBlock() instanceof net.galsatia.soulreaper.block.custom.SoulGrave)) return;
        // A grave block without its block entity can be broken freely.
        if (!(event.getLevel().getBlockEntity(event.getPos())
                instanceof net.galsatia.soulreaper.block.entity.SoulGraveBlockEntity be)) return;
        // Players SoulGrave.canAccess allows break the grave normally.
        if (net.galsatia.soulreaper.block.custom.SoulGrave.canAccess(be, event.getPlayer())) return;
        // Cancelling keeps the block; the refusal shows in the action bar with the owner's name.
        event.setCanceled(true);
        event.getPlayer().displayClientMessage(net.minecraft.network.chat.Component
                .translatable("message.soulreaper.soul_grave.not_yours", be.getOwnerName()), true);
    }

    // Sunder Enchantment — armor pierce, proportional to the target's armor.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSunderHit(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Works with any weapon carrying Sunder, not just soul tools.
        if (event.getEntity().level().isClientSide()) return;
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;

        net.minecraft.world.item.ItemStack weapon = source.getWeaponItem();
        // Same fallback as the scythe handler: without a weapon stack on the source, the
        // attacker's main hand is used.
        if (weapon == null) weapon = attacker.getMainHandItem();

        int sunder = enchantLevel(weapon, net.galsatia.soulreaper.enchantment.ModEnchantments.SUNDER);
        // No Sunder means no change.
        if (sunder <= 0) return;

        int armor = event.getEntity().getArmorValue();
        // An unarmored target takes no extra damage.
        if (armor <= 0) return;

        // Each level punches through a chunk of the armor bar.
        float pierce = (float) (sunder * (1.5 + armor * 0.25));
        event.setAmount(event.getAmount() + pierce);
    }

    // Slaying an Ender Dragon or a Warden with the scythe adds one point of
    // Soul Might to the blade, up to a cap.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onBossKill(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // Only the server side grants Might.
        if (event.getEntity().level().isClientSide()) return;
        // Only the player credited with the kill counts, including by a projectile they shot.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        var type = event.getEntity().getType();
        // Only these two bosses feed Soul Might.
        if (type != EntityType.ENDER_DRAGON && type != EntityType.WARDEN) return;

        // The blade must still be in the main hand when the boss dies.
        var weapon = player.getMainHandItem();
        if (!weapon.is(ModItems.SOUL_SCYTHE.get())) return;

        int might = weapon.getOrDefault(net.galsatia.soulreaper.components.ModDataComponents.SOUL_MIGHT.get(), 0);
        // Twenty points is the ceiling; a blade already at 20 gets no message or sound.
        if (might >= 20) return; // capped — one blade, 10 hearts max

        // Raising the component is enough for it to show in the hit bonus and in the attack
        // attribute the next time each reads it.
        weapon.set(net.galsatia.soulreaper.components.ModDataComponents.SOUL_MIGHT.get(), might + 1);
        // Shown in the action bar with the new total.
        player.displayClientMessage(net.minecraft.network.chat.Component
                .translatable("message.soulreaper.soul_might", might + 1)
                .withStyle(net.minecraft.ChatFormatting.AQUA), true);
        player.level().playSound(null, player.blockPosition(),
                net.minecraft.sounds.SoundEvents.ENCHANTMENT_TABLE_USE, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 0.5f);
    }

    // Picking up a soul records its mob in the player's soul collection
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulPickup(net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent.Post event) {
        // Collection is only updated on the server.
        if (event.getPlayer().level().isClientSide()) return;
        // The original stack is the one as it was before pickup, so its item is known even when
        // the entity's stack is fully absorbed.
        var pickedUp = event.getOriginalStack();
        // Only tagged soul items count.
        if (!pickedUp.is(net.galsatia.soulreaper.util.ModTags.Items.SOUL_ITEMS)) return;
        String path = net.minecraft.core.registries.BuiltInRegistries.ITEM
                .getKey(pickedUp.getItem()).getPath();
        // The mob key is the item path minus "_soul": "zombie_soul" is recorded as "zombie".
        if (!path.endsWith("_soul")) return;
        net.galsatia.soulreaper.util.SoulCollection.add(event.getPlayer(),
                path.substring(0, path.length() - "_soul".length()));
    }

    // Client: soul armor aura. Server: armor sets every tick; every 10 ticks, soul abilities,
    // Reaper Ascension, Codex milestones and debt haunting.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
        // Fires once per player per tick on both sides.
        Player player = event.getEntity();
        // The client only draws the aura; all gameplay effects below are server-side.
        if (player.level().isClientSide()) {
            soulArmorAura(player);
            return;
        }
        // Armor set effects run every tick, before the throttle.
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) net.galsatia.soulreaper.util.SoulArmorSet.tick(sp);
        // Everything below runs only on ticks where tickCount is a multiple of
        // SoulAbilities.INTERVAL.
        if (player.tickCount % net.galsatia.soulreaper.util.SoulAbilities.INTERVAL != 0) return;
        // Abilities run for any server-side player object, the others below only for a
        // ServerPlayer.
        net.galsatia.soulreaper.util.SoulAbilities.tick(player);
        // Ascension, milestones and debt haunting happen in that order on each throttled tick.
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            net.galsatia.soulreaper.util.ReaperAscension.tick(sp);
            net.galsatia.soulreaper.util.CodexMilestones.tick(sp);
            net.galsatia.soulreaper.util.SoulDebt.haunt(sp);
            // Standing on ash grass without any soul armor withers you
            if (sp.level().getBlockState(sp.blockPosition())
                    .is(net.galsatia.soulreaper.block.ModBlocks.ASH_GRASS.get())
                    && net.galsatia.soulreaper.util.SoulArmorSet.wornCount(sp) == 0)
                sp.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.WITHER, 20, 0, false, true));
        }
    }

    // Number of soul armor pieces the player is wearing
    private static int soulArmorWorn(Player player) {
        // Counts one per slot, so the result ranges from 0 to 4; this is the client's own count,
        // separate from SoulArmorSet.wornCount on the server.
        int n = 0;
        if (player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SOUL_HELMET.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.SOUL_CHESTPLATE.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.SOUL_LEGGINGS.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.SOUL_BOOTS.get())) n++;
        return n;
    }

    /**
     * Client-only particle aura; particle density grows with the number of soul pieces worn, and
     * the helmet and chestplate add effects of their own.
     */
    private static void soulArmorAura(Player player) {
        // No soul armor, no aura.
        int worn = soulArmorWorn(player);
        if (worn == 0) return;
        // Uses the level's random, not the player's.
        net.minecraft.util.RandomSource rand = player.level().random;
        double h = player.getBbHeight();
        // Body-yaw basis — steady, no head-bob. A quiet seep off the back +
        // sides, by set weight.
        double yaw = Math.toRadians(player.yBodyRot);
        // Minecraft yaw 0 faces +Z, so the back vector is (sin, -cos): at yaw 0 it points to -Z,
        // behind the player, and the side vector is (1, 0), across the shoulders.
        double backX = Math.sin(yaw), backZ = -Math.cos(yaw);
        double sideX = Math.cos(yaw), sideZ = Math.sin(yaw);
        // One 30% roll per worn piece each tick, so a full set averages about 1.2 flames per tick,
        // a single piece 0.3.
        for (int i = 0; i < worn; i++) {
            if (rand.nextFloat() > 0.30f) continue;
            // Flames start 0.25 to 0.5 behind the body and anywhere across its width.
            double back = 0.25 + rand.nextDouble() * 0.25;
            double side = (rand.nextDouble() - 0.5) * player.getBbWidth();
            player.level().addParticle(
                    net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                    player.getX() + backX * back + sideX * side,
                    player.getY() + rand.nextDouble() * h,
                    player.getZ() + backZ * back + sideZ * side,
                    0, 0.012, 0);
        }
        // Full four-piece set — an occasional soul drifting off the back
        if (worn == 4 && rand.nextFloat() < 0.22f) {
            // The soul starts 0.30 to 0.50 behind at just over half the body height and drifts
            // slowly backward and up.
            double back = 0.30 + rand.nextDouble() * 0.20;
            player.level().addParticle(
                    net.minecraft.core.particles.ParticleTypes.SOUL,
                    player.getX() + backX * back, player.getY() + h * 0.55,
                    player.getZ() + backZ * back,
                    backX * 0.010, 0.030, backZ * 0.010);
        }
        // Differentiated per piece, and deliberately quiet.
        var helmStack = player.getItemBySlot(EquipmentSlot.HEAD);
        var chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        boolean helm = helmStack.is(ModItems.SOUL_HELMET.get());
        boolean plate = chestStack.is(ModItems.SOUL_CHESTPLATE.get());
        net.minecraft.world.phys.Vec3 v0 = player.getDeltaMovement();
        // Squared horizontal speed; 0.004 corresponds to about 0.063 blocks per tick, so walking
        // counts and standing still doesn't.
        double speed2 = v0.x * v0.x + v0.z * v0.z;
        // The helm trails a wisp while the wearer moves
        if (helm && (speed2 > 0.004 || player.isSprinting()) && rand.nextFloat() < 0.60f) {
            // The velocity below is 55% of the player's motion reversed plus a little backward
            // drift, so the wisp trails behind the wearer.
            double back = 0.30 + rand.nextDouble() * 0.16;   // just clear of the brim
            double side = (rand.nextDouble() - 0.5) * 0.10;
            player.level().addParticle(
                    net.minecraft.core.particles.ParticleTypes.SOUL,
                    player.getX() + backX * back + sideX * side,
                    player.getY() + h + 0.14 + rand.nextDouble() * 0.12,
                    player.getZ() + backZ * back + sideZ * side,
                    -v0.x * 0.55 + backX * 0.020, 0.015,
                    -v0.z * 0.55 + backZ * 0.020);
        }
        // The plate drips soulfire off the shoulders
        if (plate && rand.nextFloat() < 0.34f) {
            // Drops start near shoulder height, about 84% of body height, and fall at 0.035 to
            // 0.065 per tick.
            double side = (rand.nextDouble() - 0.5) * player.getBbWidth() * 0.8;
            double back = 0.26 + rand.nextDouble() * 0.16;
            player.level().addParticle(
                    net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                    player.getX() + backX * back + sideX * side,
                    player.getY() + h * 0.84 + rand.nextDouble() * 0.12,
                    player.getZ() + backZ * back + sideZ * side,
                    0, -0.035 - rand.nextDouble() * 0.03, 0);
        }
        // …and a single faint ember where the head would be
        if (helm && rand.nextFloat() < 0.13f) {
            double side = (rand.nextDouble() - 0.5) * 0.22;
            double back = 0.24 + rand.nextDouble() * 0.12;
            player.level().addParticle(net.minecraft.core.particles.ParticleTypes.SOUL,
                    player.getX() + backX * back + sideX * side,
                    player.getEyeY() + 0.04,
                    player.getZ() + backZ * back + sideZ * side,
                    backX * 0.004, 0.028 + rand.nextDouble() * 0.02, backZ * 0.004);
        }
    }

    // Players with a wither soul ability wither whatever they hit.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onVesselTouchDamage(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Runs on the server for any hit a player causes, melee or projectile, whatever they hold.
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getSource().getEntity() instanceof Player wielder)) return;
        if (net.galsatia.soulreaper.util.SoulAbilities.has(wielder, "wither_soul")
                || net.galsatia.soulreaper.util.SoulAbilities.has(wielder, "wither_skeleton_soul"))
            event.getEntity().addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.WITHER, 80, 0));
    }

    // Soul tools (scythe, pickaxe, shovel, axe) show their Sharpness bonus
    // in the attack damage attribute; the scythe also adds its Soul Might.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onToolAttributes(net.neoforged.neoforge.event.ItemAttributeModifierEvent event) {
        // Fired whenever the game builds a stack's attribute modifiers; only the four soul tools
        // are touched.
        var stack = event.getItemStack();
        if (!(stack.is(ModItems.SOUL_SCYTHE.get()) || stack.is(ModItems.SOUL_PICKAXE.get())
                || stack.is(ModItems.SOUL_SHOVEL.get()) || stack.is(ModItems.SOUL_AXE.get()))) return;

        // Each Sharpness level adds 0.5, so Sharpness V gives 2.5.
        double bonus = TOOL_ATTACK_DAMAGE_PER_SHARPNESS_LEVEL * enchantLevel(stack, Enchantments.SHARPNESS);
        // The scythe also adds its full Soul Might to the attribute.
        if (stack.is(ModItems.SOUL_SCYTHE.get()))
            bonus += stack.getOrDefault(net.galsatia.soulreaper.components.ModDataComponents.SOUL_MIGHT.get(), 0);
        if (bonus <= 0) return; // a plain tool keeps its base modifiers

        // A copy of the list is walked because replaceModifier changes the event's modifier list
        // during the loop.
        for (ItemAttributeModifiers.Entry entry : List.copyOf(event.getModifiers())) {
            // Only attack damage entries change; speed and other attributes keep their values.
            if (entry.attribute().value() != Attributes.ATTACK_DAMAGE.value()) continue;
            AttributeModifier m = entry.modifier();
            // The modifier keeps its id, operation and slot, with its amount raised by bonus: a
            // base 7 with Sharpness IV (2) and 3 Might becomes 12.
            event.replaceModifier(entry.attribute(),
                    new AttributeModifier(m.id(), m.amount() + bonus, m.operation()),
                    entry.slot());
        }
    }

    // Auto-smelt for the soul pickaxe
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulPickaxeDrops(net.neoforged.neoforge.event.level.BlockDropsEvent event) {
        // Smelting logic lives in ToolAbilities.autoSmelt, which receives every block drop event.
        net.galsatia.soulreaper.util.ToolAbilities.autoSmelt(event);
    }

    // Extra block breaking: the shovel excavates, the axe fells trees
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulToolBreak(net.neoforged.neoforge.event.level.BlockEvent.BreakEvent event) {
        // Receives every break event, the same one the grave check listens to, and
        // ToolAbilities.extraBreak decides what to do.
        net.galsatia.soulreaper.util.ToolAbilities.extraBreak(event);
    }

    // Tooltips for soul tools, armor, soul items and soul blocks
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulToolTooltip(net.neoforged.neoforge.event.entity.player.ItemTooltipEvent event) {
        // Lines are appended to the event's mutable tooltip list in the order they are added here.
        var stack = event.getItemStack();
        var lines = event.getToolTip();
        String trade = null;
        // Set only for tools whose extra breaking can be turned off by sneaking.
        boolean sneakTrade = false;
        // Each soul tool picks a single ability line; trade stays null for any other item.
        if (stack.is(ModItems.SOUL_PICKAXE.get())) {
            trade = "tooltip.soulreaper.ability.auto_smelt";
        } else if (stack.is(ModItems.SOUL_SHOVEL.get())) {
            trade = "tooltip.soulreaper.ability.excavate";
            sneakTrade = true;
        } else if (stack.is(ModItems.SOUL_AXE.get())) {
            trade = "tooltip.soulreaper.ability.tree_feller";
            sneakTrade = true;
        }
        if (trade != null) {
            lines.add(net.minecraft.network.chat.Component.translatable(trade)
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            // The shovel and axe get an extra line saying sneaking disables their ability.
            if (sneakTrade) lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.ability.sneak_off")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }
        // The repair hint shows only on damaged soul gear: the scythe, the three tools (through
        // trade) and the four armor pieces.
        if ((stack.is(ModItems.SOUL_SCYTHE.get()) || trade != null
                || stack.is(ModItems.SOUL_HELMET.get()) || stack.is(ModItems.SOUL_CHESTPLATE.get())
                || stack.is(ModItems.SOUL_LEGGINGS.get()) || stack.is(ModItems.SOUL_BOOTS.get()))
                && stack.isDamaged())
            lines.add(net.minecraft.network.chat.Component.translatable(
                    "tooltip.soulreaper.repair_hint").withStyle(net.minecraft.ChatFormatting.DARK_AQUA));

        // Soul armor: the piece's perk and the set bonuses
        if (stack.is(ModItems.SOUL_HELMET.get()) || stack.is(ModItems.SOUL_CHESTPLATE.get())
                || stack.is(ModItems.SOUL_LEGGINGS.get()) || stack.is(ModItems.SOUL_BOOTS.get())) {
            lines.add(net.minecraft.network.chat.Component.translatable(
                    "tooltip.soulreaper.soul_armor").withStyle(net.minecraft.ChatFormatting.GRAY));
            // The slot picks the perk key: leggings use
            // "tooltip.soulreaper.soul_armor.perk.leggings"; anything not helmet, chestplate or
            // leggings falls through to "boots".
            String slot = stack.is(ModItems.SOUL_HELMET.get()) ? "helmet"
                    : stack.is(ModItems.SOUL_CHESTPLATE.get()) ? "chestplate"
                    : stack.is(ModItems.SOUL_LEGGINGS.get()) ? "leggings" : "boots";
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_armor.perk." + slot)
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            // All three set bonus lines show on every piece, whatever is actually worn.
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_armor.set2")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_armor.set3")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_armor.set4")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }


        // Soul items: quality, and what the soul does in a jar, a vessel,
        // a katana infusion or a release
        if (stack.is(net.galsatia.soulreaper.util.ModTags.Items.SOUL_ITEMS)) {
            // The stack's quality supplies both the name key and the line's color.
            net.galsatia.soulreaper.util.SoulQuality q = net.galsatia.soulreaper.util.SoulQuality.of(stack);
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_quality", net.minecraft.network.chat.Component.translatable(q.nameKey()))
                    .withStyle(q.color()));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_item")
                    .withStyle(net.minecraft.ChatFormatting.GRAY));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_item.essence")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));

            // Mob key from the item id: "zombie_soul" -> "zombie"
            String entityKey = "";
            // The mob key comes from the item id, like the pickup handler does.
            var soulKey = net.minecraft.core.registries.BuiltInRegistries.ITEM
                    .getKey(stack.getItem());
            // A soul item whose path lacks the suffix keeps the empty key for the lookups below.
            if (soulKey.getPath().endsWith("_soul"))
                entityKey = soulKey.getPath().substring(0,
                        soulKey.getPath().length() - "_soul".length());
            var virtues = net.galsatia.soulreaper.util.SoulAbilities.describe(entityKey);
            // The jar header and lines appear only when SoulAbilities.describe returns something
            // for this mob.
            if (!virtues.isEmpty()) {
                lines.add(net.minecraft.network.chat.Component
                        .translatable("tooltip.soulreaper.soul.jar")
                        .withStyle(net.minecraft.ChatFormatting.AQUA));
                for (var virtueLine : virtues)
                    lines.add(net.minecraft.network.chat.Component.literal("  ").append(virtueLine)
                            .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
            // The vessel's active ability
            if (net.galsatia.soulreaper.util.SoulActives.hasActive(entityKey)) {
                lines.add(net.minecraft.network.chat.Component
                        .translatable("tooltip.soulreaper.soul.vessel")
                        .withStyle(net.minecraft.ChatFormatting.AQUA));
                var desc = net.galsatia.soulreaper.util.SoulActives.describe(entityKey);
                // An active ability with no description still shows its header.
                if (desc != null)
                    lines.add(net.minecraft.network.chat.Component.literal("  ").append(desc)
                            .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
            // The katana infusion this soul grants
            if (net.galsatia.soulreaper.util.KatanaInfusion.INFUSABLE.contains(entityKey)) {
                lines.add(net.minecraft.network.chat.Component
                        .translatable("tooltip.soulreaper.soul.infuse").withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
                var whet = net.galsatia.soulreaper.util.KatanaInfusion.describe(entityKey);
                if (whet != null) lines.add(net.minecraft.network.chat.Component.literal("  ").append(whet)
                        .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
            // What releasing the soul does
            if (net.galsatia.soulreaper.util.SoulRelease.releasable(stack)) {
                lines.add(net.minecraft.network.chat.Component.translatable(
                        "tooltip.soulreaper.soul.release").withStyle(net.minecraft.ChatFormatting.GOLD));
                for (var rel : net.galsatia.soulreaper.util.SoulRelease.describe(entityKey))
                    lines.add(net.minecraft.network.chat.Component.literal("  ").append(rel)
                            .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
        }

        // The Reaper Heart shows collection progress toward ascension
        if (stack.is(ModItems.REAPER_HEART.get())
                && event.getEntity() != null) {
            // The count is the player's collected mob total, shown against the number
            // ReaperAscension.required gives.
            int have = net.galsatia.soulreaper.util.SoulCollection.count(event.getEntity());
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.reaper_heart.progress",
                            have, net.galsatia.soulreaper.util.ReaperAscension.required())
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }

        // The soul's tier
        if (stack.is(net.galsatia.soulreaper.util.ModTags.Items.SOUL_ITEMS)) {
            // The tier comes from the item alone, unlike quality, which is read from the stack.
            net.galsatia.soulreaper.util.SoulTier t =
                    net.galsatia.soulreaper.util.SoulTier.of(stack.getItem());
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_tier",
                            net.minecraft.network.chat.Component.translatable(t.langKey()))
                    .withStyle(t.color()));
        }

        // One soul item, identified by its registry path, gets three extra ability lines.
        if (stack.is(net.galsatia.soulreaper.util.ModTags.Items.SOUL_ITEMS)
                && net.minecraft.core.registries.BuiltInRegistries.ITEM
                .getKey(stack.getItem()).getPath().equals("soul_colossus_soul")) {
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.ability.titans_bulwark")
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.ability.titans_bulwark2")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.ability.titans_bulwark3")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }

        // Soul Forge block item
        if (stack.getItem() instanceof net.minecraft.world.item.BlockItem bi
                && bi.getBlock() == net.galsatia.soulreaper.block.ModBlocks.SOUL_FORGE.get()) {
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_forge.1")
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_forge.2")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }

        // Soul Crucible block item
        if (stack.getItem() instanceof net.minecraft.world.item.BlockItem cruc
                && cruc.getBlock() == net.galsatia.soulreaper.block.ModBlocks.SOUL_CRUCIBLE.get()) {
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_crucible.1")
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_crucible.2")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }

        // Soul Pedestal block item
        if (stack.getItem() instanceof net.minecraft.world.item.BlockItem vb
                && vb.getBlock() == net.galsatia.soulreaper.block.ModBlocks.SOUL_PEDESTAL.get()) {
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_pedestal.1")
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
            lines.add(net.minecraft.network.chat.Component
                    .translatable("tooltip.soulreaper.soul_pedestal.2")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }
    }

    // Harvest enchantment on a weapon other than the scythe: a 15% chance
    // per level that the kill drops a chipped soul.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onHarvestKill(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // Only kills by a player not holding the scythe, since scythe kills already drop a rolled
        // soul in the drops handler.
        if (!event.getEntity().level().isClientSide()
                && event.getSource().getEntity() instanceof Player player
                && !player.getMainHandItem().is(ModItems.SOUL_SCYTHE.get())) {
            // The enchantment must be on the main-hand item at the moment of death.
            int harvest = enchantLevel(player.getMainHandItem(), net.galsatia.soulreaper.enchantment.ModEnchantments.HARVEST);
            if (harvest <= 0) return;
            // The drop chance is 15% per level: level 1 passes when the roll is 0.15 or lower,
            // level 3 at 45%, and from level 7 (1.05) every kill drops.
            if (player.getRandom().nextFloat() > 0.15f * harvest) return;

            LivingEntity killed = event.getEntity();
            var typeId = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(killed.getType());
            net.minecraft.resources.ResourceLocation soulId =
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("soulreaper", typeId.getPath() + "_soul");
            var soulItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(soulId);
            // Mobs without a registered soul item come back as AIR and drop nothing.
            if (soulItem != net.minecraft.world.item.Items.AIR) {
                net.minecraft.world.item.ItemStack soul = new net.minecraft.world.item.ItemStack(soulItem);
                // Harvest souls always get the fixed CHIPPED quality, never a roll.
                net.galsatia.soulreaper.util.SoulQuality.set(soul, net.galsatia.soulreaper.util.SoulQuality.CHIPPED);
                // Spawned directly at the mob rather than through its drop list.
                killed.spawnAtLocation(soul);
            }
        }
    }

    // Soulrend (life on hit) and Tether (slow + glow).
    @net.neoforged.bus.api.SubscribeEvent
    public static void onSoulEnchantHit(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Works with any weapon, including projectiles, whose attacker falls back to the main
        // hand.
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) return;
        net.minecraft.world.item.ItemStack weapon = event.getSource().getWeaponItem();
        // The same main-hand fallback as the other hit handlers.
        if (weapon == null) weapon = attacker.getMainHandItem();

        int rend = enchantLevel(weapon, net.galsatia.soulreaper.enchantment.ModEnchantments.SOULREND);
        // Healing happens on every incoming hit event, even one another handler later reduces to
        // nothing.
        if (rend > 0) attacker.heal(1.0f * rend); // half a heart per level

        int tether = enchantLevel(weapon, net.galsatia.soulreaper.enchantment.ModEnchantments.TETHER);
        // Duration grows with level: Tether II gives 4 seconds of slowness and 6 of glowing.
        if (tether > 0) {
            LivingEntity target = event.getEntity();
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 40 * tether, 2, false, true, true));
            // Glowing lasts 3 seconds per level, also without particles.
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.GLOWING, 60 * tether, 0, false, false, true));
        }
    }

    // Every kill by a server player feeds Reaper Ascension.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onReaperKill(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // Every kill credited to a server player counts, whatever weapon or mob.
        if (event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer sp)
            net.galsatia.soulreaper.util.ReaperAscension.onKill(sp);
    }

    // Reaping with the scythe (or in Reaper Form) triggers a per-mob effect:
    // creepers burst harmlessly, endermen blink the reaper forward, witches
    // leave a potion cloud, phantoms grant slow falling, blazes and ghasts
    // fire resistance, and wardens darken nearby hostiles.
    @net.neoforged.bus.api.SubscribeEvent
    public static void onReapEffect(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // Needs a server player as the killer and a server level to spawn effects in.
        if (!(event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer reaper)
                || !(event.getEntity().level() instanceof net.minecraft.server.level.ServerLevel sl))
            return;
        // The Codex always-harvest milestone does not trigger these effects; only the scythe or
        // Reaper Form does.
        if (!(reaper.getMainHandItem().is(ModItems.SOUL_SCYTHE.get())
                || net.galsatia.soulreaper.util.ReaperAscension.reaperActive(reaper))) return;
        LivingEntity dead = event.getEntity();
        var t = dead.getType();
        // Effect centre at the mob's mid-height, shared by the witch cloud position and the final
        // particles.
        double dx = dead.getX(), dy = dead.getY() + dead.getBbHeight() * 0.5, dz = dead.getZ();

        // Exactly one branch fires per mob type; other types only get the particles at the end.
        if (t == EntityType.CREEPER) {
            // A contained discharge that breaks no blocks
            sl.explode(null, dead.getX(), dead.getY(), dead.getZ(), 2.0f,
                    net.minecraft.world.level.Level.ExplosionInteraction.NONE);
        } else if (t == EntityType.ENDERMAN) {
            // Veil Step — the reaper blinks forward along their look
            var look = reaper.getLookAngle();
            // Aims 4 blocks ahead horizontally along the look vector, keeping the current height;
            // randomTeleport reports false when no safe landing is found, and the sound plays only
            // on success.
            if (reaper.randomTeleport(reaper.getX() + look.x * 4, reaper.getY(),
                    reaper.getZ() + look.z * 4, true))
                sl.playSound(null, reaper.blockPosition(), net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT,
                        net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
        } else if (t == EntityType.WITCH) {
            // A lingering pool of poison or weakness
            var cloud = new net.minecraft.world.entity.AreaEffectCloud(sl, dx, dead.getY(), dz);
            // A 2.6-block radius lasting 140 ticks (7 seconds), with poison or weakness chosen by
            // a coin flip.
            cloud.setRadius(2.6f);
            cloud.setDuration(140);
            cloud.setPotionContents(new net.minecraft.world.item.alchemy.PotionContents(
                    sl.random.nextBoolean()
                            ? net.minecraft.world.item.alchemy.Potions.POISON
                            : net.minecraft.world.item.alchemy.Potions.WEAKNESS));
            // The cloud only exists once added to the level.
            sl.addFreshEntity(cloud);
        } else if (t == EntityType.PHANTOM) {
            // Featherstride
            reaper.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.SLOW_FALLING, 200, 0));
        } else if (t == EntityType.BLAZE || t == EntityType.GHAST) {
            // Blaze and ghast kills both give 6 seconds of Fire Resistance I.
            reaper.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE, 120, 0));
        } else if (t == EntityType.WARDEN) {
            // Every hostile near the warden goes dark for a while
            for (LivingEntity near : sl.getEntitiesOfClass(LivingEntity.class,
                    dead.getBoundingBox().inflate(9), e -> e != reaper && e instanceof net.minecraft.world.entity.monster.Enemy))
                near.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.DARKNESS, 120, 0));
        }
        // 22 soul particles mark every qualifying reap, whether or not the mob type had an effect.
        sl.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL,
                dx, dy, dz, 22, 0.3, 0.4, 0.3, 0.02);
    }

    // Level of the given enchantment on the stack, 0 if absent
    private static int enchantLevel(ItemStack stack, ResourceKey<Enchantment> enchantment) {
        // Reads the stack's applied enchantments and scans them for a holder matching the key; a
        // stack with none gives 0, and so do stored book enchantments.
        ItemEnchantments enchantments = stack.getTagEnchantments();
        for (Holder<Enchantment> held : enchantments.keySet()) {
            // The first match returns its level; a key can appear only once in the enchantments
            // set.
            if (held.is(enchantment)) return enchantments.getLevel(held);
        }
        return 0;
    }

}
