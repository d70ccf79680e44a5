/*
 * Spawns a client-side particle aura around the local player on each client tick while a
 * SoulScytheItem is held in the main hand. Nothing is spawned with no player or level, while the
 * game is paused, or below tier 1. The tier read from the held stack sets how many particles
 * appear each tick, and from tier 3 they switch to soul fire flames.
 */
package net.galsatia.soulreaper.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.util.ScytheProgression;

@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class KatanaAuraFx {

    private KatanaAuraFx() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.isPaused()) {
            return;
        }
        ItemStack held = mc.player.getMainHandItem();
        if (!(held.getItem() instanceof SoulScytheItem)) {
            return;
        }

        int tier = ScytheProgression.tier(held);
        if (tier < 1) {
            return;
        }

        // One particle per tier each tick, e.g. tier 2 gives two; each lands in a 1.1-block-wide
        // box up to 1.9 blocks above the player's feet and drifts slowly upward.
        int puffs = tier;
        RandomSource rng = mc.level.random;
        for (int i = 0; i < puffs; i++) {
            double x = mc.player.getX() + (rng.nextDouble() - 0.5) * 1.1;
            double y = mc.player.getY() + rng.nextDouble() * 1.9;
            double z = mc.player.getZ() + (rng.nextDouble() - 0.5) * 1.1;
            mc.level.addParticle(tier >= 3 ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.SOUL,
                    x, y, z, 0, 0.01, 0);
        }
    }
}
