/*
 * Puts a test player next to a spot and acts through the server's game-mode code, so blocks get
 * the same use call a real click would make.
 */
package net.galsatia.soulreaper.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/** What the block tests do as a player: stand by a spot, hold a stack, use a block, read advancements. */
final class Play {
    private Play() {}

    static ServerPlayer at(String name, BlockPos pos) { return at(name, pos, false); }

    static ServerPlayer at(String name, BlockPos pos, boolean asClient) {
        ServerPlayer p = Host.join(name, asClient);
        // Stands the player one level above pos, two blocks further along +z, facing yaw 0.
        p.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 2.5, 0, 0);
        return p;
    }

    static void place(ServerPlayer p, BlockPos pos, Block block) { p.serverLevel().setBlockAndUpdate(pos, block.defaultBlockState()); }

    static InteractionResult use(ServerPlayer p, BlockPos pos, ItemStack held) {
        // The caller's stack object goes in the hand, so the caller's reference shows what the use
        // took from it.
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Aims at the block's centre through its top face.
        return p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    static boolean has(ServerPlayer p, String advancement) {
        // getOrStartProgress gives progress even for an advancement the player never started,
        // which then reads as not done.
        return p.getAdvancements().getOrStartProgress(Host.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("soulreaper", advancement))).isDone();
    }
}
