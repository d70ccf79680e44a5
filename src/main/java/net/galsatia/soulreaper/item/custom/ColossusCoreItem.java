package net.galsatia.soulreaper.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.util.SoulDebt;

/**
 * The Colossus Core — consumed onto a {@link SoulScytheItem} to permanently boost its Might.
 *
 * Right-click with the core in the main hand and the Soul Katana in the offhand to consume the core:
 * the Katana stores a core count (capped at {@link #MAX_CORES}) and its Might is
 * permanently increased by {@link #MIGHT_PER_CORE}.
 */
public class ColossusCoreItem extends Item {

    private static final int MAX_CORES = 2;
    private static final int MIGHT_PER_CORE = 3;

    public ColossusCoreItem(Properties props) { super(props); }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.soulreaper.colossus_core.1").withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("tooltip.soulreaper.colossus_core.2").withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack core = player.getItemInHand(hand);
        // The core is applied to the Soul Katana held in the offhand while the core is in the main hand.
        ItemStack katana = player.getOffhandItem();

        // Only a main-hand use with a SoulScytheItem in the offhand is handled; anything else
        // passes so the offhand item can still act on its own.
        if (hand != InteractionHand.MAIN_HAND || !(katana.getItem() instanceof SoulScytheItem)) {
            return InteractionResultHolder.pass(core);
        }
        // The client reports success straight away for the swing animation; every change below is
        // made only on the server.
        if (level.isClientSide()) return InteractionResultHolder.sidedSuccess(core, true);

        // A Katana that has never taken a core has no count component and reads as 0.
        int cores = katana.getOrDefault(ModDataComponents.KATANA_CORES.get(), 0);
        // At MAX_CORES (2) further cores are refused and the core in hand is left whole, so Might
        // from cores tops out at 2 × 3 = 6 over the stored starting value.
        if (cores >= MAX_CORES) {
            player.displayClientMessage(Component.translatable("message.soulreaper.colossus_core.full"), true);
            return InteractionResultHolder.fail(core);
        }

        // Permanent rite — grow the Katana's Might and remember the core.
        katana.set(ModDataComponents.KATANA_CORES.get(), cores + 1);
        // Might is stacked on the current value, so a Katana holding 4 Might reads 7 after one
        // core.
        katana.set(ModDataComponents.SOUL_MIGHT.get(),
                katana.getOrDefault(ModDataComponents.SOUL_MIGHT.get(), 0) + MIGHT_PER_CORE);

        // The core is taken only after both Katana components are written, so a refused use never
        // costs a core.
        core.shrink(1);
        // Each forged core adds 8 soul debt.
        SoulDebt.add(player, 8);

        level.playSound(null, player.blockPosition(), SoundEvents.ANVIL_USE, SoundSource.PLAYERS, 1f, 0.7f);
        level.playSound(null, player.blockPosition(), SoundEvents.RESPAWN_ANCHOR_CHARGE,
                SoundSource.PLAYERS, 1f, 1.2f);
        // Shows the new core count, 1 or 2.
        player.displayClientMessage(Component.translatable("message.soulreaper.colossus_core.forged",
                cores + 1), true);
        // Particles go out only through a ServerLevel, which this server-side path is expected to
        // have.
        if (level instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getY() + 1.0,
                    player.getZ(), 40, 0.4, 0.6, 0.4, 0.05);
        }
        return InteractionResultHolder.sidedSuccess(core, false);
    }
}
