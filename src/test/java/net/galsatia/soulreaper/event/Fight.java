package net.galsatia.soulreaper.event;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import standin.Host;

// What the B job tests share: a player at a spot of its own, mobs beside it, blows and what they leave.
public final class Fight {
    private Fight() {}

    public static EntityType<?> mob(String id) { return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(id)); }

    /**
     * Only the first player to join, on an empty server, plays as the local client.
     */
    public static ServerPlayer player(String name, double x, ItemStack held) { return player(name, x, held, Host.server.getPlayerList().getPlayers().isEmpty()); }

    // With asClient the local client plays as this player (keys pressed reach it).
    public static ServerPlayer player(String name, double x, ItemStack held, boolean asClient) {
        ServerPlayer p = Host.join(name, asClient);
        // Height 80 with yaw 0 and pitch 0, so the player looks level toward +z.
        p.moveTo(x, 80, 0.5, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        return p;
    }

    // A mob of the type with the given max health, at full health, dx blocks east of the player.
    public static LivingEntity spawn(ServerPlayer p, EntityType<?> type, double maxHealth, double dx) {
        // The type must create a living entity; other types fail this cast.
        LivingEntity mob = (LivingEntity) type.create(p.serverLevel());
        // Max health is set first, because setHealth clamps to the current maximum.
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        mob.setHealth((float) maxHealth);
        mob.moveTo(p.getX() + dx, p.getY(), p.getZ(), 0, 0);
        p.serverLevel().addFreshEntity(mob);
        return mob;
    }

    // A wounded mob of the type two blocks east, killed by one blow of the player.
    public static LivingEntity kill(ServerPlayer p, EntityType<?> type) {
        LivingEntity mob = spawn(p, type, 20, 2);
        // One health left, so any blow kills; the assert fails the test if the mob survives.
        mob.setHealth(1);
        p.attack(mob);
        assertFalse(mob.isAlive());
        return mob;
    }

    // What such a kill left lying where the mob died.
    public static List<ItemStack> loot(ServerPlayer p, EntityType<?> type) { return pickUp(p.serverLevel(), kill(p, type).blockPosition()); }

    // A 200-health creeper two blocks east of the player, to take blows.
    public static LivingEntity dummy(ServerPlayer p) { return spawn(p, EntityType.CREEPER, 200, 2); }

    // The damage one blow of the player's held item took from the target.
    public static float hit(ServerPlayer p, LivingEntity target) {
        // Measured on full-health targets such as the 200-health dummy, so no blow is cut short at
        // zero health.
        float before = target.getHealth();
        p.attack(target);
        return before - target.getHealth();
    }

    // A right-click in the air with the main-hand item.
    public static InteractionResult use(ServerPlayer p) { return p.gameMode.useItem(p, p.serverLevel(), p.getMainHandItem(), InteractionHand.MAIN_HAND); }

    public static String lastActionBar(ServerPlayer p) {
        // Gives an empty string when no action bar message was sent.
        return p.actionBarMessages.isEmpty() ? "" : p.actionBarMessages.get(p.actionBarMessages.size() - 1).getString();
    }

    // Items lying within 1.5 blocks of the spot, taken out of the world.
    public static List<ItemStack> pickUp(ServerLevel level, BlockPos where) {
        List<ItemStack> out = new ArrayList<>();
        // Only live item entities are taken, and each is discarded so a later loot at the same
        // spot does not count it again.
        for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class, new AABB(where).inflate(1.5), ItemEntity::isAlive)) {
            out.add(e.getItem());
            e.discard();
        }
        return out;
    }

    public static ItemStack enchanted(ItemStack stack, ResourceKey<Enchantment> key, int level) {
        // Enchants the given stack in place and returns it, so calls nest.
        stack.enchant(Host.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key), level);
        return stack;
    }
}
