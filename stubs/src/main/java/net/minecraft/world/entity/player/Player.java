// Stand-in for Minecraft's Player: plain, enough to run this mod without the game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public int totalExperience;
    private float foodExhaustion;
    private int permissionLevel;
    // What the game would show this player: chat lines and action-bar lines, in order.
    public final List<Component> chatMessages = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED);
    }

    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    // Operator level (0 for a plain player); the host or a test sets it.
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public void causeFoodExhaustion(float amount) { if (!abilities.invulnerable) foodExhaustion += amount; }
    /**
     * Only the total grows here; the game also raises experienceLevel and its progress, so in this
     * stub experienceLevel changes only when set directly.
     */
    public void giveExperiencePoints(int xp) { totalExperience += xp; }

    // ── messages ──
    public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }
    public void sendSystemMessage(Component message) { chatMessages.add(message); }

    // ── equipment lives in the inventory ──
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // ── menus (a ServerPlayer opens them; elsewhere nothing opens) ──
    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null); }
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu = null; }

    // An invulnerable (creative) player takes no damage.
    @Override
    public boolean hurt(DamageSource source, float amount) { return !abilities.invulnerable && super.hurt(source, amount); }
    // A right-click on an entity.
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return isSpectator() ? InteractionResult.PASS : entity.interact(this, hand); }

    // ── combat: the held weapon's attack damage, then the item's own hit hook ──
    public void attack(Entity target) {
        if (level().isClientSide || !target.isAlive()) return;
        updateEquipmentModifiers();
        // Damage is the attribute alone; the game's attack cooldown, critical hits, knockback,
        // sweeping and enchantment bonuses are not applied.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack weapon = getMainHandItem();
        boolean hurt = target.hurt(damageSources().playerAttack(this), damage);
        if (hurt && target instanceof LivingEntity living && !weapon.isEmpty()) weapon.hurtEnemy(living, this);
    }

    // ── dropping ──
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }
    /**
     * retainOwnership is ignored here, while the game records the player as the item's thrower
     * when it is true.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty() || level().isClientSide) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (throwRandomly) item.setDeltaMovement(random.nextFloat() * 0.5 - 0.25, 0.2, random.nextFloat() * 0.5 - 0.25);
        else item.setDeltaMovement(getLookAngle().scale(0.3));
        captureOrAdd(item);
        return item;
    }
    @Override
    protected void dropEquipment() {
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) inventory.dropAll();
    }
    /**
     * The game gives 0 when keepInventory is on or the player is a spectator; this stub skips both
     * checks.
     */
    @Override protected int getExperienceReward(net.minecraft.server.level.ServerLevel level, Entity killer) { return Math.min(experienceLevel * 7, 100); }
    // A dead player stays until the host respawns it.
    @Override protected void tickDeath() { deathTime++; }

    // ── ticking: cooldowns, inventory items, touching item entities ──
    @Override
    public void tick() {
        cooldowns.tick();
        if (!level().isClientSide) inventory.tick();
        super.tick();
    }
    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && !isSpectator()) {
            for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> e != this && !e.isRemoved())) {
                e.playerTouch(this);
            }
        }
    }

    // ── data ──
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Of the player's own data only the inventory, selected slot and XpTotal are written; the
        // game also saves experienceLevel, abilities and food data.
        super.addAdditionalSaveData(tag);
        ListTag inv = new ListTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (s.isEmpty()) continue;
            CompoundTag slot = (CompoundTag) s.save(level().registryAccess());
            slot.putByte("Slot", (byte) i);
            inv.add(slot);
        }
        tag.put("Inventory", inv);
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("XpTotal", totalExperience);
    }
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.clearContent();
        ListTag inv = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < inv.size(); i++) {
            CompoundTag slot = inv.getCompound(i);
            inventory.setItem(slot.getByte("Slot") & 255, ItemStack.parseOptional(level().registryAccess(), slot));
        }
        inventory.selected = tag.getInt("SelectedItemSlot");
        totalExperience = tag.getInt("XpTotal");
    }
}
