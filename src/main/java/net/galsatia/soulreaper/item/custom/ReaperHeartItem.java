package net.galsatia.soulreaper.item.custom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.util.ReaperAscension;

/**
 * The Reaper's Heart. Using it tries the Ascension; ReaperAscension decides whether the heart is
 * consumed. It is also a ritual input at the altar.
 */
public class ReaperHeartItem extends Item {
    public ReaperHeartItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack heart = player.getItemInHand(hand);
        // The client reports success at once; the checks and the ascension run on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            // On the client this is always the success that swings the arm.
            return InteractionResultHolder.sidedSuccess(heart, level.isClientSide());
        }
        // consumeHeart supplies the result, and any shrinking of the heart stack is its work. This
        // method always returns the same stack.
        return new InteractionResultHolder<>(ReaperAscension.consumeHeart(serverPlayer, heart), heart);
    }
}
