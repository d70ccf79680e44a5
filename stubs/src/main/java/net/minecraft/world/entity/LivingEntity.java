// Stand-in for Minecraft's LivingEntity: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Keeps health, absorption, effects, equipment and item use for the mod's code, with no movement
 * physics, armor or enchantment damage reduction, or invulnerability ticks between hits, all of
 * which the game applies.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public float yBodyRot, yBodyRotO;
    protected int lastHurtByPlayerTime;
    private LivingEntity lastHurtByMob;
    private List<ItemEntity> capturedDrops;
    public boolean swinging;
    public InteractionHand swingingArm;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    // ── attributes ──
    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }

    // ── health ──
    public float getHealth() { return health; }
    public void setHealth(float h) { this.health = Math.max(0, Math.min(h, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * Heals without posting NeoForge's LivingHealEvent, which the game fires and handlers may
     * cancel or resize.
     */
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0, Math.min(amount, getMaxAbsorption())); }
    public float getMaxAbsorption() { return attributes.hasAttribute(Attributes.MAX_ABSORPTION) ? (float) getAttributeValue(Attributes.MAX_ABSORPTION) : 0.0f; }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
    public boolean attackable() { return true; }
    public boolean isBaby() { return false; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    // hurt → LivingIncomingDamageEvent (may cancel or change the amount) → absorption → health → death.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || dead || getHealth() <= 0) return false;
        if (source.isFire() && (fireImmune() || hasEffect(MobEffects.FIRE_RESISTANCE))) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = Math.max(0, event.getAmount());
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null) amount *= Math.max(0.0f, 1.0f - 0.2f * (resistance.getAmplifier() + 1));
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        }
        setHealth(getHealth() - amount);
        if (getHealth() <= 0) die(source);
        return true;
    }

    // death → LivingDeathEvent → the entity's own drop methods → LivingDropsEvent → item entities in the level.
    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        // A cancelled death leaves the health as the handler set it.
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (level() instanceof ServerLevel sl) {
            capturedDrops = new ArrayList<>();
            dropAllDeathLoot(sl, source);
            List<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
                for (ItemEntity item : drops) sl.addFreshEntity(item);
            }
            dropExperience(sl, source.getEntity());
        }
    }
    /**
     * No loot table is rolled here, so drops come only from dropCustomDeathLoot and dropEquipment,
     * where the game also rolls the entity's loot table.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        dropCustomDeathLoot(level, source, recentlyHit);
        dropEquipment();
    }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
    protected void dropEquipment() {}
    // Experience only falls from a kill a player had a hand in.
    protected void dropExperience(ServerLevel level, Entity killer) {
        // No doMobLoot game-rule check and no LivingExperienceDropEvent here, unlike the game.
        if (lastHurtByPlayerTime <= 0 && !(this instanceof Player)) return;
        int xp = getExperienceReward(level, killer);
        if (xp > 0) ExperienceOrb.award(level, position(), xp);
    }
    protected int getExperienceReward(ServerLevel level, Entity killer) { return 0; }
    @Override protected void captureOrAdd(ItemEntity item) {
        if (capturedDrops != null) capturedDrops.add(item); else super.captureOrAdd(item);
    }

    // ── ticking: base tick (effects, equipment), then aiStep; a dead entity is removed after 20 ticks ──
    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) syncEquipmentModifiers();
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        tickUsingItem();
        if (isDeadOrDying()) { tickDeath(); return; }
        aiStep();
        yBodyRot = getYRot();
    }
    @Override
    public void baseTick() {
        super.baseTick();
        yBodyRotO = yBodyRot;
        if (!level().isClientSide) tickEffects();
    }
    protected void tickDeath() { if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED); }
    public void aiStep() { if (!level().isClientSide) serverAiStep(); }
    protected void serverAiStep() {}

    // Equipment modifiers follow what is worn and held, as the game applies them each tick.
    private void syncEquipmentModifiers() {
        // No LivingEquipmentChangeEvent is posted on a change here, unlike NeoForge.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (ItemStack.matches(before, now)) continue;
            if (!before.isEmpty()) for (var e : before.getAttributeModifiers().modifiers()) {
                AttributeInstance inst = e.slot().test(slot) ? getAttribute(e.attribute()) : null;
                if (inst != null) inst.removeModifier(e.modifier().id());
            }
            if (!now.isEmpty()) for (var e : now.getAttributeModifiers().modifiers()) {
                AttributeInstance inst = e.slot().test(slot) ? getAttribute(e.attribute()) : null;
                if (inst != null) { inst.removeModifier(e.modifier().id()); inst.addTransientModifier(e.modifier()); }
            }
            lastEquipment.put(slot, now.copy());
        }
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
    }
    public void updateEquipmentModifiers() { syncEquipmentModifiers(); }

    // ── effects: periodic work, attribute changes while they last, gone when run out ──
    private void tickEffects() {
        for (MobEffectInstance inst : List.copyOf(activeEffects.values())) {
            if (activeEffects.get(inst.getEffect()) != inst) continue;
            MobEffect effect = inst.getEffect().value();
            boolean keep = !effect.shouldApplyEffectTickThisTick(inst.getDuration(), inst.getAmplifier())
                    || effect.applyEffectTick(this, inst.getAmplifier());
            if (!keep || !inst.tick()) removeEffect(inst.getEffect());
        }
    }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // Adds without the game's canBeAffected check or NeoForge's effect events.
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        MobEffect effect = instance.getEffect().value();
        if (old == null) {
            // The map keeps a copy, where the game keeps the passed instance itself.
            MobEffectInstance added = new MobEffectInstance(instance);
            activeEffects.put(instance.getEffect(), added);
            effect.addAttributeModifiers(attributes, added.getAmplifier());
            effect.onEffectStarted(this, added.getAmplifier());
            return true;
        }
        int amp = old.getAmplifier();
        if (!old.update(instance)) return false;
        if (old.getAmplifier() != amp) {
            effect.removeAttributeModifiers(attributes);
            effect.addAttributeModifiers(attributes, old.getAmplifier());
            effect.onEffectStarted(this, old.getAmplifier());
        }
        return true;
    }
    public boolean removeEffect(Holder<MobEffect> effect) {
        // No cancellable MobEffectEvent.Remove is posted here, unlike NeoForge.
        if (activeEffects.remove(effect) == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
        setAbsorptionAmount(absorption);
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }
    @Override public boolean isInvisible() { return super.isInvisible() || hasEffect(MobEffects.INVISIBILITY); }

    // ── equipment ──
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getWeaponItem() { return getMainHandItem(); }
    public void swing(InteractionHand hand) { swinging = true; swingingArm = hand; }

    // ── item use: held for the item's use duration, then finished; released early on request ──
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        // The duration is taken as is; NeoForge's LivingEntityUseItemEvent start, tick and finish
        // events, and the item's per-tick use hook, are not run here.
        useItemRemaining = stack.getUseDuration(this);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    private void tickUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) { stopUsingItem(); return; }
        if (--useItemRemaining <= 0) completeUsingItem();
    }
    private void completeUsingItem() {
        ItemStack used = useItem;
        InteractionHand hand = usedHand;
        stopUsingItem();
        ItemStack result = used.finishUsingItem(level(), this);
        if (result != used) setItemInHand(hand, result);
    }
    public void releaseUsingItem() {
        if (!isUsingItem()) return;
        ItemStack used = useItem;
        int left = useItemRemaining;
        stopUsingItem();
        used.releaseUsing(level(), this, left);
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    // ── movement asked for by the mod (no physics: velocity is stored, positions are set) ──
    public void knockback(double strength, double x, double z) {
        // LivingKnockBackEvent, which NeoForge posts first and which may cancel or change strength
        // and direction, is not posted here.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5) return;
        double dx = x / len * strength, dz = z / len * strength;
        var v = getDeltaMovement();
        setDeltaMovement(v.x / 2 - dx, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - dz);
        hurtMarked = true;
    }
    // Moves to the spot if there is ground below it (looking down from the asked height), as the game does.
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        // Any non-air block counts as ground and the entity's box is not checked for collisions or
        // liquid, unlike the game; broadcast is ignored.
        Level level = level();
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > level.getMinBuildHeight() && level.getBlockState(pos.below()).isAir()) pos = pos.below();
        if (pos.getY() <= level.getMinBuildHeight() || !level.getBlockState(pos).isAir()) return false;
        teleportTo(x, pos.getY(), z);
        return true;
    }

    // ── data ──
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        // Only health and absorption are saved here; the game also saves active effects,
        // attributes and hurt and death timers.
        tag.putFloat("Health", getHealth());
        tag.putFloat("AbsorptionAmount", absorption);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        absorption = tag.getFloat("AbsorptionAmount");
    }
}
