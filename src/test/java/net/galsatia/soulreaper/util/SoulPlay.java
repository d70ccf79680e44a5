/*
 * Builds the players and objects that the soul tests share. alone joins a player through Host,
 * optionally as the client's player, and into moves it into a fresh level. into drops the player
 * at the centre of block column x, height 64, z 0.5, with no velocity or rotation. creeper spawns
 * a mob at an offset from a player, and soul resolves item ids of the form soulreaper:<mob>_soul.
 */
package net.galsatia.soulreaper.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import standin.Host;

// Test side: a new player (the client's, if asked) alone in a fresh level, a creeper beside it, soul stacks by mob, message keys.
public final class SoulPlay {
    private SoulPlay() {}

    public static ServerPlayer alone(String name, int x) { return alone(name, x, false); }

    public static ServerPlayer alone(String name, int x, boolean asClient) {
        return into(Host.join(name, asClient), Host.freshLevel(), x);
    }

    public static ServerPlayer into(ServerPlayer player, ServerLevel level, int x) {
        // The 0.5 offsets centre the player on its block; DO_NOTHING runs no extra step after the
        // move.
        player.changeDimension(new DimensionTransition(level, new Vec3(x + 0.5, 64, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        return player;
    }

    public static Mob creeper(ServerPlayer p, double dx, double dz) {
        // The creeper is made in the player's level at the player's height, offset dx along x and
        // dz along z.
        Mob creeper = EntityType.CREEPER.create(p.level());
        creeper.moveTo(p.getX() + dx, p.getY(), p.getZ() + dz, 0, 0);
        p.level().addFreshEntity(creeper);
        return creeper;
    }

    // The translation key a message was sent with.
    public static String key(Component c) { return ((TranslatableContents) c.getContents()).getKey(); }

    public static ItemStack soul(String mob, int count) {
        // For example, soul("blaze", 2) gives two soulreaper:blaze_soul; an unknown name resolves
        // to the item registry's default, air.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("soulreaper", mob + "_soul")), count);
    }
}
