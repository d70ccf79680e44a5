/*
 * Opens the soul codex menu on the server. The player's collected soul keys are captured once and
 * used both to build the server-side menu and to fill the open-menu buffer, so the client menu
 * rebuilds the same list.
 */
package net.galsatia.soulreaper.block.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.screen.ThrongPCMenu;
import net.galsatia.soulreaper.util.SoulCollection;

/** The Throng PC: use opens the codex of souls the player has collected. */
public class ThrongPC extends Block {

    public ThrongPC(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // The list is copied once, so the server menu and the bytes sent to the client hold
            // the same keys; List.copyOf also rejects null entries.
            List<String> collected = List.copyOf(SoulCollection.get(player));
            // Written in the order ThrongPCMenu's client constructor reads: position, then the list.
            player.openMenu(new SimpleMenuProvider(
                            (id, inv, p) -> new ThrongPCMenu(id, inv, pos, collected),
                            Component.translatable("container.soulreaper.throng_pc")),
                    buf -> {
                        buf.writeBlockPos(pos);
                        // Written as a VarInt count followed by each key as a UTF string.
                        buf.writeCollection(collected, FriendlyByteBuf::writeUtf);
                    });
        }
        // Gives SUCCESS on the client and CONSUME on the server, so the use counts as handled on
        // both sides even though only the server opens the menu.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
