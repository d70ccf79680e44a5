package net.galsatia.soulreaper.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.galsatia.soulreaper.item.ModItems;

/**
 * The soul tools' mining abilities: the Soul Pickaxe smelts what it mines, the Soul Shovel
 * digs out the blocks around the one it breaks, and the Soul Axe fells the whole connected
 * trunk. Shovel and axe hold back while the player sneaks.
 */
public final class ToolAbilities {
    /** Most logs one swing of the axe brings down. */
    private static final int MAX_FELL = 128;

    /**
     * Set while this class breaks blocks itself: each of those breaks fires its own BreakEvent,
     * which must not start another excavation or felling.
     */
    private static boolean breaking;

    private ToolAbilities() {}

    /** Soul Pickaxe: each drop that has a smelting recipe becomes the recipe's result, count for count. */
    public static void autoSmelt(BlockDropsEvent event) {
        // The check is against the tool that broke the block, not against whatever the player
        // holds now.
        if (!event.getTool().is(ModItems.SOUL_PICKAXE.get())) return;
        ServerLevel level = event.getLevel();
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), level)
                    .ifPresent(recipe -> {
                        // The result is scaled by the drop's count. Three raw iron with a
                        // one-ingot recipe become three ingots, and a two-result recipe would give
                        // six.
                        ItemStack result = recipe.value().getResultItem(level.registryAccess());
                        // An empty result would destroy the drop, so it is kept as it was.
                        if (!result.isEmpty()) drop.setItem(result.copyWithCount(result.getCount() * stack.getCount()));
                    });
        }
    }

    /** Soul Shovel and Soul Axe: break the extra blocks after the one the player broke. */
    public static void extraBreak(BlockEvent.BreakEvent event) {
        // destroyBlock below fires this event again for each extra block. The flag makes those
        // nested calls return at once.
        if (breaking) return;
        Player player = event.getPlayer();
        // Sneaking turns both abilities off, so single blocks can still be taken.
        if (!(player instanceof ServerPlayer sp) || player.isShiftKeyDown()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack tool = player.getMainHandItem();
        BlockPos origin = event.getPos();
        // The shape is chosen by the block the player broke, not by the blocks around it.
        BlockState state = event.getState();

        List<BlockPos> extra;
        if (tool.is(ModItems.SOUL_SHOVEL.get()) && state.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            extra = excavation(level, origin, player);
        } else if (tool.is(ModItems.SOUL_AXE.get()) && state.is(BlockTags.LOGS)) {
            extra = trunk(level, origin);
        } else {
            return;
        }
        // The reset sits in finally so that an exception part way through cannot leave breaking
        // set and turn both abilities off for good.
        breaking = true;
        try {
            for (BlockPos p : extra) {
                // The tool may wear out part way through; what is left stands.
                if (tool.isEmpty() || !player.getMainHandItem().is(tool.getItem())) break;
                // Each extra block is broken through the player's game mode, so tool wear and
                // drops follow the usual player-break rules.
                sp.gameMode.destroyBlock(p);
            }
        } finally {
            breaking = false;
        }
    }

    /**
     * The 3x3 square around the broken block, facing the player: flat when looking steeply up
     * or down, upright across the look direction otherwise. Only shovel blocks are taken.
     */
    private static List<BlockPos> excavation(ServerLevel level, BlockPos origin, Player player) {
        List<BlockPos> out = new ArrayList<>();
        // Pitch beyond 45 degrees either way counts as looking up or down.
        boolean flat = Math.abs(player.getXRot()) > 45f;
        // Facing east or west, the square spans y and z. Facing north or south, it spans x and y.
        Direction facing = Direction.fromYRot(player.getYRot());
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                // The centre is skipped because the player breaks it.
                if (a == 0 && b == 0) continue;
                BlockPos p;
                if (flat) p = origin.offset(a, 0, b);
                else if (facing.getAxis() == Direction.Axis.X) p = origin.offset(0, b, a);
                else p = origin.offset(a, b, 0);
                // Blocks are tested when the list is built, so the list holds up to 8 positions.
                if (level.getBlockState(p).is(BlockTags.MINEABLE_WITH_SHOVEL)) out.add(p);
            }
        }
        return out;
    }

    /**
     * Every log joined to the broken one, through faces and edges, searched outward so the
     * nearest go first; capped at {@link #MAX_FELL}.
     */
    private static List<BlockPos> trunk(ServerLevel level, BlockPos origin) {
        List<BlockPos> out = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        // The origin is marked seen so it is never listed. Only its neighbours are felled.
        seen.add(origin);
        queue.add(origin);
        while (!queue.isEmpty() && out.size() < MAX_FELL) {
            // poll takes from the head of a FIFO queue, so the search goes breadth-first and
            // nearer logs come first.
            BlockPos at = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        // All 26 neighbours are tried, which includes the cells joined only at a
                        // corner.
                        BlockPos n = at.offset(dx, dy, dz);
                        if (seen.add(n) && level.getBlockState(n).is(BlockTags.LOGS)) {
                            out.add(n);
                            queue.add(n);
                            // The cap is checked after every add, so the list never goes past 128
                            // even in the middle of a neighbourhood.
                            if (out.size() >= MAX_FELL) return out;
                        }
                    }
                }
            }
        }
        return out;
    }
}
