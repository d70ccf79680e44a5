package net.galsatia.soulreaper.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Host;

// Test side: a player on a stone floor at (x, 64, z) hatches mobs from spawn eggs used on the floor dx blocks east.
final class Mobs {
    private Mobs() {}

    static ServerPlayer player(String name, int x, int z) {
        // Lays a 25 × 25 stone floor at y 63, so a mob hatched up to 12 blocks off still stands on
        // ground.
        ServerPlayer player = Host.join(name);
        for (int dx = -12; dx <= 12; dx++)
            for (int dz = -12; dz <= 12; dz++)
                player.serverLevel().setBlockAndUpdate(new BlockPos(x + dx, 63, z + dz), Blocks.STONE.defaultBlockState());
        // +0.5 puts the player in the middle of floor block (x, z).
        player.moveTo(x + 0.5, 64, z + 0.5, 0, 0);
        return player;
    }

    @SuppressWarnings("unchecked")
    static <T extends Mob> T hatch(ServerPlayer player, Item egg, int dx) {
        // containing() floors x + 0.5 + dx to block column x + dx.
        BlockPos ground = BlockPos.containing(player.getX() + dx, 63, player.getZ());
        ItemStack stack = new ItemStack(egg);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Acts as a right-click on the top face of that floor block, which is where a spawn egg
        // spawns its mob.
        player.gameMode.useItemOn(player, player.serverLevel(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false));
        // Only the block above the target counts. get(0) throws if nothing hatched. The unchecked
        // cast is right only if T matches the egg's type.
        return (T) player.serverLevel().getEntities((Entity) null, new AABB(ground.above()),
                e -> e.getType() == ((net.minecraft.world.item.SpawnEggItem) egg).getType(stack)).get(0);
    }

    static <T extends Entity> long count(Entity near, Class<T> type, double r) {
        // Dead mobs can still sit in the level for a while, so only living ones are counted.
        return near.level().getEntitiesOfClass(type, near.getBoundingBox().inflate(r)).stream().filter(Entity::isAlive).count();
    }

    // The boss bar whose name has this key the player's screen shows.
    static net.minecraft.server.level.ServerBossEvent bar(ServerPlayer player, String name) {
        // Throws if the player is shown no bar with this key.
        return player.bossBars.stream().filter(b -> b.getName().getContents() instanceof TranslatableContents t && t.getKey().equals(name)).findFirst().orElseThrow();
    }

    // Item count of each item dropped within r blocks of the entity.
    static java.util.Map<Item, Integer> drops(Entity near, double r) {
        java.util.Map<Item, Integer> out = new java.util.HashMap<>();
        for (var e : near.level().getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, near.getBoundingBox().inflate(r)))
            out.merge(e.getItem().getItem(), e.getItem().getCount(), Integer::sum);
        return out;
    }

    /**
     * Both bounds are inclusive.
     */
    static void between(int lo, int hi, int n) { org.junit.jupiter.api.Assertions.assertTrue(n >= lo && n <= hi, n + " not in " + lo + ".." + hi); }

    // Sounds of this kind played within 3 blocks of the entity since the level's record began.
    static long sounds(Entity at, net.minecraft.sounds.SoundEvent sound) {
        // A squared distance under 9 means within 3 blocks. Callers clear the record themselves
        // when they need fresh counts.
        return at.level().sounds.stream().filter(s -> s.sound() == sound && at.distanceToSqr(s.x(), s.y(), s.z()) < 9).count();
    }

    // Removes what a test left standing around (x, z).
    static void clear(ServerPlayer player) {
        // Discards everything within 64 blocks, except the player, who is discarded on the next
        // line.
        for (Entity e : player.level().getEntities(player, player.getBoundingBox().inflate(64))) e.discard();
        player.discard();
        Host.server.getPlayerList().remove(player);
    }
}
