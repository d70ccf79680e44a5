// Stand-in for Minecraft's EntityType: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;

/**
 * Registers each listed type in the game's entity registry with its factory, category, size and
 * fire immunity. Mobs without their own class here spawn as plain anonymous Monster or Animal
 * instances, with none of the game's per-mob behaviour.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6f, 1.8f));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", Builder.<AreaEffectCloud>of(AreaEffectCloud::new, MobCategory.MISC).sized(6.0f, 0.5f).fireImmune());
    public static final EntityType<WitherSkull> WITHER_SKULL = register("wither_skull", Builder.<WitherSkull>of(WitherSkull::new, MobCategory.MISC).sized(0.3125f, 0.3125f));
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", Builder.<LargeFireball>of(LargeFireball::new, MobCategory.MISC).sized(1.0f, 1.0f));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.5f, 1.975f));
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", Builder.<EnderDragon>of(EnderDragon::new, MobCategory.MONSTER).sized(16.0f, 8.0f).fireImmune());
    public static final EntityType<WitherBoss> WITHER = register("wither", Builder.<WitherBoss>of(WitherBoss::new, MobCategory.MONSTER).sized(0.9f, 3.5f).fireImmune());
    public static final EntityType<Monster> WARDEN = register("warden", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.9f, 2.9f).fireImmune());
    public static final EntityType<Monster> CREEPER = register("creeper", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.6f, 1.7f));
    public static final EntityType<Monster> ENDERMAN = register("enderman", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.6f, 2.9f));
    public static final EntityType<Monster> WITCH = register("witch", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.6f, 1.95f));
    public static final EntityType<Monster> PHANTOM = register("phantom", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.9f, 0.5f));
    public static final EntityType<Monster> BLAZE = register("blaze", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(0.6f, 1.8f).fireImmune());
    public static final EntityType<Monster> GHAST = register("ghast", Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER).sized(4.0f, 4.0f).fireImmune());

    // The other vanilla mobs that have a soul in the mod: plain monsters and plain animals, game data only.
    static {
        // The monsters added here get the default 0.6 by 1.8 size and no fire immunity, where the
        // game sizes each one and makes some, such as magma_cube, fire immune.
        for (String id : new String[]{"blaze", "bogged", "breeze", "cave_spider", "drowned", "elder_guardian", "endermite", "evoker",
                "guardian", "hoglin", "husk", "magma_cube", "piglin", "piglin_brute", "pillager", "ravager", "shulker", "silverfish",
                "skeleton", "slime", "spider", "stray", "vex", "vindicator", "wither_skeleton", "zoglin", "zombie", "zombie_villager",
                "zombified_piglin"})
            if (!BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.withDefaultNamespace(id)))
                register(id, Builder.<Monster>of(EntityType::plainMonster, MobCategory.MONSTER));
        // Every animal here is CREATURE at the default 0.6 by 1.8 size, where the game puts some,
        // such as bat or cod, in other categories and gives each its own size.
        for (String id : new String[]{"allay", "armadillo", "axolotl", "bat", "bee", "camel", "cat", "chicken", "cod", "cow", "dolphin",
                "donkey", "fox", "frog", "glow_squid", "goat", "horse", "iron_golem", "llama", "mooshroom", "mule", "ocelot", "panda",
                "parrot", "pig", "pufferfish", "rabbit", "salmon", "sheep", "skeleton_horse", "sniffer", "snow_golem", "squid", "strider",
                "tadpole", "trader_llama", "tropical_fish", "turtle", "villager", "wandering_trader", "zombie_horse"})
            register(id, Builder.<Animal>of(EntityType::plainAnimal, MobCategory.CREATURE));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private String descriptionId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }
    // Vanilla mobs the mod only names by type act as plain monsters here.
    private static Monster plainMonster(EntityType<Monster> type, Level level) { return new Monster(type, level) {}; }
    /**
     * Plain animals give no offspring here.
     */
    private static Animal plainAnimal(EntityType<Animal> type, Level level) {
        return new Animal(type, level) { @Override public AgeableMob getBreedOffspring(net.minecraft.server.level.ServerLevel l, AgeableMob m) { return null; } };
    }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean fireImmune() { return fireImmune; }
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            // An unregistered type gives entity.unregistered here, where the game gives
            // entity.unregistered_sadface.
            descriptionId = id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
        }
        return descriptionId;
    }
    public String toShortString() { ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this); return id == null ? "unregistered" : id.getPath(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return getDescriptionId(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> fireImmune() { this.fireImmune = true; return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height, fireImmune); }
    }
}
