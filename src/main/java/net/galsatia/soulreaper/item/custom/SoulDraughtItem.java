/*
 * Implements a drinkable item whose effect depends on a string key stored on the stack. use()
 * starts the drinking action, and when the 28-tick use completes, finishUsingItem() on the server
 * either lowers soul debt, hands the key to SoulRelease, or grants a short Regeneration. The same
 * key drives the tooltip, and soulItem() maps it to a registry item both for the release check and
 * for the displayed name. Each completed drink consumes one draught and yields a glass bottle.
 */
package net.galsatia.soulreaper.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.SoulDebt;
import net.galsatia.soulreaper.util.SoulRelease;

/**
 * The Soul Draught — a bottled draught released by drinking.
 *
 * <p>What happens on drinking depends on what the draught is tuned to:
 * <ul>
 *   <li>Tuned to {@code undoing} → lifts up to 25 soul debt and grants Regeneration.</li>
 *   <li>Tuned to a soul known to {@link SoulRelease} → releases it.</li>
 *   <li>Anything else → just a gentle Regeneration.</li>
 * </ul>
 *
 * Drinking consumes one draught and always leaves an empty Glass Bottle.
 */
public class SoulDraughtItem extends Item {

    public SoulDraughtItem(Properties properties) { super(properties); }

    /**
     * Returns an empty string when the stack carries no key; both finishUsingItem and the tooltip
     * treat that as an untuned draught.
     */
    public static String soulOf(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.DRAUGHT_SOUL.get(), "");
    }

    /** A draught tuned to {@code soulKey}. */
    public static ItemStack of(String soulKey) {
        // Builds a single fresh draught and stores the key as given; it does not check that the
        // key names a known soul.
        ItemStack s = new ItemStack(ModItems.SOUL_DRAUGHT.get());
        s.set(ModDataComponents.DRAUGHT_SOUL.get(), soulKey);
        return s;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        level.playSound(null, player.blockPosition(), ModSounds.SOUL_BOTTLE.get(), SoundSource.PLAYERS,
                0.5f, 1.1f);
        // Starting the use right away is what makes finishUsingItem run once getUseDuration ticks
        // have passed.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity living) {
        // A non-player user gets the stack back unchanged, so nothing is consumed and no bottle is
        // produced.
        if (!(living instanceof Player player)) return stack;

        // Debt and effects change only on the server, while the consumption below runs on both
        // sides so the client's copy of the stack stays in step.
        if (!level.isClientSide()) {
            String key = soulOf(stack);
            if ("undoing".equals(key)) {
                // The undoing draught lifts up to 25 soul debt.
                SoulDebt.set(player, Math.max(0, SoulDebt.get(player) - 25));
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 0));
                player.displayClientMessage(Component.translatable(
                        "message.soulreaper.draught.undoing", SoulDebt.get(player))
                        .withStyle(ChatFormatting.LIGHT_PURPLE), true);
            } else if (SoulRelease.key(new ItemStack(soulItem(key))) != null) {
                // This is reached only when SoulRelease accepts a stack of the key's "_soul" item,
                // so the release is keyed by the same string.
                SoulRelease.release(player, key);
            } else {
                // This branch covers both empty and unrecognised keys and gives 100 ticks of
                // Regeneration, half the undoing draught's 200.
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
            }
            level.playSound(null, player.blockPosition(), ModSounds.SOUL_DRAUGHT.get(),
                    SoundSource.PLAYERS, 0.7f, 1.0f);
        }

        stack.consume(1, player);
        // If the last draught was used, the bottle takes its place in the hand; otherwise the
        // remaining draughts stay and the bottle goes to the inventory.
        return stack.isEmpty() ? new ItemStack(Items.GLASS_BOTTLE)
                : addBottleOrDrop(player, stack, new ItemStack(Items.GLASS_BOTTLE));
    }

    private static ItemStack addBottleOrDrop(Player player, ItemStack result, ItemStack bottle) {
        // Inventory.add returns false when there is no room, and the bottle is then dropped at the
        // player.
        if (!player.getInventory().add(bottle)) player.drop(bottle, false);
        return result;
    }

    /** The soul item for {@code soulKey} ("key" → "key_soul"), or AIR. */
    private static Item soulItem(String soulKey) {
        // For example, the key "x" is looked up as soulreaper:x_soul.
        return BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("soulreaper", soulKey + "_soul"));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.DRINK; }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 28; }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        String key = soulOf(stack);
        if ("undoing".equals(key)) {
            tooltip.add(Component.translatable("tooltip.soulreaper.draught.undoing")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            return;
        }
        if (key.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.soulreaper.draught.empty")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.translatable("tooltip.soulreaper.draught.tuned",
                        soulItem(key).getName(new ItemStack(soulItem(key))))
                .withStyle(ChatFormatting.AQUA));
        for (Component line : SoulRelease.describe(key))
            tooltip.add(Component.literal("  ").append(line).withStyle(ChatFormatting.GRAY));
    }
}
