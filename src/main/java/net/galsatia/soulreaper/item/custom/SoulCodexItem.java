package net.galsatia.soulreaper.item.custom;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.client.SoulCodexScreen;

/**
 * The Soul Codex: using it opens the in-game guide ({@link SoulCodexScreen}).
 */
public class SoulCodexItem extends Item {
    public SoulCodexItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack codex = player.getItemInHand(hand);
        // Only the client side reaches the screen call, so a dedicated server never loads the
        // client-only screen classes.
        if (level.isClientSide()) {
            SoulCodexScreen.open();
        }
        // The client gets the success that swings the arm and the server gets a consume. The codex
        // is never used up.
        return InteractionResultHolder.sidedSuccess(codex, level.isClientSide());
    }
}
