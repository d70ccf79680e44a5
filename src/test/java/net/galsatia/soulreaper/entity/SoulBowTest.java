/*
 * Fires the soul bow at a wraith and at a wall, and checks that each bolt carries the soul the
 * player held and applies that soul's effect. The bow will not draw with no soul carried. A soul
 * in the off hand is taken ahead of one in the inventory, and is spent. The shoot helper draws for
 * 20 ticks and releases, then waits until the bolt has struck and been removed, and returns it so
 * its soul can be read.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.entity.custom.SoulBoltEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulBowTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static SoulBoltEntity shoot(ServerPlayer player) {
        // The bow must already be in the main hand.
        ItemStack bow = player.getMainHandItem();
        // CONSUME means the draw has begun.
        assertEquals(InteractionResult.CONSUME, player.gameMode.useItem(player, player.serverLevel(), bow, InteractionHand.MAIN_HAND));
        Host.tick(20);
        player.releaseUsingItem();
        // The bolt is looked for within 3 blocks right after release, before it flies off.
        SoulBoltEntity bolt = player.level().getEntitiesOfClass(SoulBoltEntity.class, player.getBoundingBox().inflate(3)).get(0);
        // It gets up to 10 ticks to strike and be removed, and the next line fails if it is still
        // flying.
        for (int i = 0; i < 10 && !bolt.isRemoved(); i++) Host.tick(1);
        assertTrue(bolt.isRemoved());
        return bolt;
    }

    @Test
    void boltsCarryTheSoulTheyWereFiredWith() {
        ServerPlayer player = Mobs.player("e_bow", 5950, -7300);
        try {
            SoulWraithEntity wraith = Mobs.hatch(player, ModItems.SOUL_WRAITH_SPAWN_EGG.get(), 6);
            // Yaw −90 faces east (+x), toward the wraith 6 blocks east and the later wall 10
            // blocks east.
            player.moveTo(player.getX(), 64, player.getZ(), -90, 0);
            ItemStack bow = new ItemStack(ModItems.SOUL_BOW.get());
            player.setItemInHand(InteractionHand.MAIN_HAND, bow);

            // No soul carried (an emerald is no soul): the bow won't draw.
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.EMERALD));
            // FAIL, and the player is not using the item afterwards.
            assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, player.serverLevel(), bow, InteractionHand.MAIN_HAND));
            assertFalse(player.isUsingItem());

            // Wither soul in the inventory: the wraith withers.
            player.getInventory().add(new ItemStack(ModItems.SOULS_BY_MOB.get("wither").get()));
            // The off hand still holds the emerald, so this shot's soul comes from the inventory.
            assertEquals("wither", shoot(player).getSoul());
            assertTrue(wraith.hasEffect(MobEffects.WITHER));
            assertTrue(wraith.getHealth() < wraith.getMaxHealth());
            // The first shot wears the bow by one point.
            assertEquals(1, bow.getDamageValue());

            // The off-hand soul goes first: a blaze soul sets the wraith alight, and is used up.
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SOULS_BY_MOB.get("blaze").get()));
            // The off-hand soul sets the bolt's soul.
            assertEquals("blaze", shoot(player).getSoul());
            assertTrue(wraith.isOnFire());
            assertTrue(player.getOffhandItem().isEmpty());

            // An enderman soul into a wall: the archer lands before the face it struck.
            wraith.discard();
            // The wraith is gone, so the bolt flies on to this wall, 10 blocks east and three
            // blocks high.
            BlockPos wall = BlockPos.containing(player.getX() + 10, 64, player.getZ());
            for (int y = 0; y < 3; y++) player.level().setBlockAndUpdate(wall.above(y), Blocks.STONE.defaultBlockState());
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.ENDERMAN_SOUL.get()));
            shoot(player);
            // The archer ends at the center of the block just west of the wall: (wall x − 1) +
            // 0.5.
            assertEquals(wall.getX() - 0.5, player.getX(), 1e-6);
            // The teleport leaves the wall in place.
            assertTrue(player.level().getBlockState(wall).is(Blocks.STONE));
        } finally {
            Mobs.clear(player);
        }
    }
}
