package net.galsatia.soulreaper.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.util.ModTags;
import net.galsatia.soulreaper.util.SoulAbilities;

/**
 * The Soul Amulet — a relic that <em>attunes</em> to one captured soul at a time and grants that
 * soul's power as a {@linkplain SoulAbilities passive}.
 *
 * <ul>
 *   <li><b>Right-click</b> with a soul in the inventory: the soul is consumed and the amulet
 *       attunes to that mob.</li>
 *   <li><b>Shift + right-click</b>: give the soul item back (dropped if the inventory is full) and
 *       return the amulet to empty.</li>
 * </ul>
 *
 * Guarded by {@link Config#attunedSoulEnabled}; with the system off the amulet does nothing.
 */
public class SoulAmuletItem extends Item {

    public SoulAmuletItem(Properties properties) { super(properties); }

    /** The mob the amulet is attuned to, or "" when empty. */
    public static String attuned(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ATTUNED_SOUL.get(), "");
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack amulet = player.getItemInHand(hand);
        // The client reports success at once; config checks, attuning and releasing run only on
        // the server.
        if (level.isClientSide()) return InteractionResultHolder.sidedSuccess(amulet, true);

        // With the system off the amulet keeps whatever attunement it has and changes nothing.
        if (!Config.attunedSoulEnabled) {
            player.displayClientMessage(
                    Component.translatable("message.soulreaper.soul_amulet.disabled")
                            .withStyle(ChatFormatting.GRAY), true);
            return InteractionResultHolder.fail(amulet);
        }

        String cur = attuned(amulet);

        // Release the current attunement back as its soul item.
        if (player.isShiftKeyDown() && !cur.isEmpty()) {
            // The soul item id is rebuilt as "soulreaper:<mob>_soul"; an unknown id gives AIR, and
            // then no item comes back but the attunement is still cleared.
            Item soulItem = BuiltInRegistries.ITEM.get(
                    ResourceLocation.fromNamespaceAndPath("soulreaper", cur + "_soul"));
            // A full inventory drops the soul at the player instead of losing it.
            if (soulItem != Items.AIR && !player.addItem(new ItemStack(soulItem))) {
                player.drop(new ItemStack(soulItem), false);
            }
            amulet.remove(ModDataComponents.ATTUNED_SOUL.get());
            player.displayClientMessage(
                    Component.translatable("message.soulreaper.soul_amulet.released", prettyName(cur))
                            .withStyle(ChatFormatting.GRAY), true);
            sound(level, player, 0.9f);
            return InteractionResultHolder.success(amulet);
        }

        // Already attuned and not releasing — nothing to do.
        if (!cur.isEmpty()) return InteractionResultHolder.pass(amulet);

        // Scan the inventory for a soul item: consume it and attune.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack soulStack = player.getInventory().getItem(i);
            // The tag check is the main filter; the "_soul" suffix check after it keeps the mob
            // key derivable from the id.
            if (soulStack.isEmpty() || !soulStack.is(ModTags.Items.SOUL_ITEMS)) continue;
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(soulStack.getItem());
            if (id == null || !id.getPath().endsWith("_soul")) continue;
            // For example "zombie_soul" becomes the key "zombie", the same form the release step
            // rebuilds.
            String mob = id.getPath().substring(0, id.getPath().length() - "_soul".length());

            soulStack.shrink(1);
            amulet.set(ModDataComponents.ATTUNED_SOUL.get(), mob);
            player.displayClientMessage(
                    Component.translatable("message.soulreaper.soul_amulet.attuned", prettyName(mob))
                            .withStyle(ChatFormatting.AQUA), true);
            sound(level, player, 1.2f);
            return InteractionResultHolder.success(amulet);
        }
        // Passes when no soul item is found, leaving the amulet empty.
        return InteractionResultHolder.pass(amulet);
    }

    /** An attuned amulet reads as imbued. */
    @Override
    public boolean isFoil(ItemStack stack) {
        return !attuned(stack).isEmpty();
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        String cur = attuned(stack);
        if (cur.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.soulreaper.soul_amulet.empty")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.translatable("tooltip.soulreaper.soul_amulet.attuned", prettyName(cur))
                .withStyle(ChatFormatting.AQUA));
        for (Component line : SoulAbilities.describe(cur))
            tooltip.add(Component.literal("  ").append(line).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.soulreaper.soul_amulet.release")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /** Display name of a mob's soul item (falls back to the mob id). */
    private static Component prettyName(String mob) {
        Item soulItem = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("soulreaper", mob + "_soul"));
        return soulItem != Items.AIR ? soulItem.getName(new ItemStack(soulItem))
                : Component.literal(mob);
    }

    private static void sound(Level level, Player player, float pitch) {
        level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.7f, pitch);
    }
}
