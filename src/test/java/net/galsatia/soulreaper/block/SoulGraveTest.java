/*
 * Checks that a player who dies with items gets a Soul Grave at the spot where they stood, and
 * that the grave holds the items instead of dropping them. die() kills a player holding 7 items in
 * total. use() right-clicks a block, and items() counts the loose items near a spot. One test
 * covers the owner and a second player, and the other covers an operator breaking the grave and
 * the graves option being off. Config.soulGraveEnabled is a shared static, so the second test sets
 * it back to true in a finally block.
 */
package net.galsatia.soulreaper.block;

import static net.galsatia.soulreaper.util.SoulPlay.key;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulPlay;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulGraveTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Returns the position recorded before the killing blow, so callers look for the grave where
     * the player stood. The loaded slots hold 5 + 2 = 7 items, which is the total the spill checks
     * expect.
     */
    private static BlockPos die(ServerPlayer p) {
        p.getInventory().setItem(0, new ItemStack(ModItems.SOUL_ESSENCE.get(), 5));
        p.getInventory().setItem(7, SoulPlay.soul("blaze", 2));
        BlockPos at = p.blockPosition();
        p.hurt(p.damageSources().generic(), 1000);
        return at;
    }

    private static void use(ServerPlayer p, BlockPos pos) {
        // Right-clicks the top face at the block's centre with an empty main hand, so the grave's
        // own use handling runs rather than any held item's.
        p.gameMode.useItemOn(p, p.serverLevel(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private static int items(ServerLevel level, BlockPos pos) {
        // Sums stack counts instead of counting entities, so 5 essence and 2 souls add up to 7
        // however the drops are split.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    // C11: a dead player's pack goes into a Soul Grave (chat says where); others can neither break nor open it;
    // the respawned owner opens it and gets everything back.
    @Test
    void graveKeepsThePackForItsOwner() {
        ServerPlayer p = SoulPlay.alone("c11_owner", 6500);
        ServerLevel level = p.serverLevel();
        BlockPos grave = die(p);
        assertTrue(level.getBlockState(grave).is(ModBlocks.SOUL_GRAVE.get()));
        // No loose items nearby shows that the whole pack went into the grave.
        assertEquals(0, items(level, grave));
        // Only the newest chat line is checked for the placement message.
        assertEquals("message.soulreaper.soul_grave.placed", key(p.chatMessages.get(p.chatMessages.size() - 1)));

        ServerPlayer thief = SoulPlay.into(Host.join("c11_thief"), level, 6502);
        // A plain player can't break the grave, and the block stays in place after their use
        // attempt too.
        assertFalse(thief.gameMode.destroyBlock(grave));
        use(thief, grave);
        assertTrue(level.getBlockState(grave).is(ModBlocks.SOUL_GRAVE.get()));
        assertEquals("message.soulreaper.soul_grave.not_yours", key(thief.actionBarMessages.get(0)));
        assertTrue(thief.getInventory().isEmpty());

        ServerPlayer owner = SoulPlay.into(Host.respawn(p, false), level, 6501);
        use(owner, grave);
        assertTrue(level.getBlockState(grave).isAir());
        assertEquals(5, owner.getInventory().items.get(0).getCount());
        // The blaze souls from slot 7 come back in slot 1, so the expected layout is the items
        // filled in order, not in their old slots.
        assertEquals(2, owner.getInventory().items.get(1).getCount());
    }

    // An operator may break someone's grave: it spills. With graves off, the pack drops as usual.
    @Test
    void operatorBreaksAndGravesOff() {
        ServerPlayer p = SoulPlay.alone("c11_op", 6600);
        ServerLevel level = p.serverLevel();
        BlockPos grave = die(p);
        ServerPlayer op = SoulPlay.into(Host.join("c11_admin"), level, 6603);
        // Permission level 2 is what lets this destroyBlock succeed where the second player's
        // attempt failed.
        op.setPermissionLevel(2);
        assertTrue(op.gameMode.destroyBlock(grave));
        // The broken grave spills all 7 items as loose entities.
        assertEquals(7, items(level, grave));

        // Turns graves off for this part only; the finally block restores the flag so other tests
        // still get graves.
        Config.soulGraveEnabled = false;
        try {
            ServerPlayer q = SoulPlay.alone("c11_nograve", 6700);
            BlockPos at = die(q);
            assertTrue(q.serverLevel().getBlockState(at).isAir());
            assertEquals(7, items(q.serverLevel(), at));
        } finally {
            Config.soulGraveEnabled = true;
        }
    }
}
