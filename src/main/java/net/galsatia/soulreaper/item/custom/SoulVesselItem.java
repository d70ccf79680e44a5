/*
 * Runs a pouch item that opens SoulVesselMenu over the held stack and shows what it holds. Its
 * contents live in the vanilla CONTAINER data component. The item bar and the tooltip both count
 * that component's non-empty entries.
 */
package net.galsatia.soulreaper.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.screen.SoulVesselMenu;

/**
 * A portable pouch for harvested souls — right-clicking opens its slots.
 */
public class SoulVesselItem extends Item {
    public SoulVesselItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            // The menu is built on the server from the stack in the hand that was used. That
            // hand's ordinal is written to the extra data buffer sent with the open request.
            player.openMenu(new SimpleMenuProvider(
                            (id, inv, p) -> new SoulVesselMenu(id, inv, p.getItemInHand(hand)),
                            Component.translatable("container.soulreaper.soul_vessel")),
                    buf -> buf.writeByte(hand.ordinal()));
        }
        return InteractionResultHolder.sidedSuccess(held, level.isClientSide());
    }

    /** Count of filled slots — drives the item bar. */
    private static int count(ItemStack stack) {
        // A stack without the component counts as empty, so this gives 0 and the bar is hidden.
        return (int) stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .nonEmptyStream().count();
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return count(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The bar is 13 pixels wide across the vessel's 6 slots, e.g. 3 filled slots gives
        // round(6.5) = 7.
        return Math.round(13.0f * count(stack) / SoulVesselMenu.SIZE);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // This fixed colour is returned regardless of fill.
        return 0x39D0D8; // soul cyan
    }

    /* Tooltip lists the stored souls inline */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows the filled count out of the menu's slot count.
        int n = count(stack);
        // The capacity shown to players is the menu's slot count, as in getBarWidth.
        tooltip.add(Component
                .translatable("tooltip.soulreaper.soul_vessel", n, SoulVesselMenu.SIZE)
                .withStyle(ChatFormatting.AQUA));
        // The tooltip adds one gray bullet line per stored stack, showing its display name.
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).nonEmptyItems()
                .forEach(soul -> tooltip.add(Component.literal(" • ")
                        .append(soul.getHoverName())
                        .withStyle(ChatFormatting.GRAY)));
    }
}
