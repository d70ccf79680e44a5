/*
 * Provides a slotless menu that carries the set of collected mob ids from the PC block to the
 * codex screen. The server constructor takes a block position and a list. The client constructor
 * reads the same two values from the open buffer in that order, position first and then a list of
 * UTF strings, so the server must write them in that order. stillValid ties the menu's life to the
 * PC block at that position.
 */
package net.galsatia.soulreaper.screen;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.block.ModBlocks;

/**
 * Codex GUI, opened from the PC block. The menu is a read-only view: no slots, just the collected
 * set.
 */
public class ThrongPCMenu extends AbstractContainerMenu {

    private final Level level;
    private final BlockPos pos;
    private final Set<String> collected;

    /**
     * Client-side: reads the block position and the collected mob list from {@code extraData}.
     */
    public ThrongPCMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory, extraData.readBlockPos(), extraData.readList(FriendlyByteBuf::readUtf));
    }

    /** Server-side constructor. */
    public ThrongPCMenu(int containerId, Inventory playerInventory, BlockPos pos, List<String> collected) {
        super(ModMenuTypes.THRONG_PC.get(), containerId);
        this.level = playerInventory.player.level();
        this.pos = pos;
        // Set.copyOf keeps the set immutable and collapses duplicates. For example, ["zombie",
        // "zombie", "pig"] gives a collectedCount of 2.
        this.collected = Set.copyOf(collected);
    }

    public boolean isCollected(String mobId) {
        return collected.contains(mobId);
    }

    public int collectedCount() {
        return collected.size();
    }

    @Override
    public net.minecraft.world.item.ItemStack quickMoveStack(Player player, int index) {
        // With no slots, shift-click never moves anything.
        return net.minecraft.world.item.ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu when the block at pos is no longer the PC or the player is out of reach.
        return stillValid(ContainerLevelAccess.create(level, pos), player, ModBlocks.THRONG_PC.get());
    }
}
