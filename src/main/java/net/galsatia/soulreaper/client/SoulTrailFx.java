/*
 * Spawns soul particles behind the local player on each client tick, whenever the client's soul
 * debt is positive or the player carries a filled soul container. onClientTick first skips when
 * there is no player or level, or when the game is paused. It then reads the debt and calls
 * carriesSoulContainer to scan the inventory. Finally it spawns an occasional carry particle plus
 * a debt-scaled number of chance attempts, all around a point projected behind the player's
 * motion.
 */
package net.galsatia.soulreaper.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulAmuletItem;
import net.galsatia.soulreaper.util.SoulDebt;

/**
 * Traînée d'âmes derrière le joueur : quand il a une dette d'âme, ou quand il porte
 * un conteneur d'âmes plein (vase non vide ou amulette accordée). Sinon rien.
 *
 * Client uniquement. La dette est lue via {@link ClientSoulDebt}.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class SoulTrailFx {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private SoulTrailFx() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Both the player and the level are absent outside a world, and pausing stops the trail.
        if (player == null || mc.level == null || mc.isPaused()) return;

        int debt = ClientSoulDebt.get();
        boolean carrying = carriesSoulContainer(player);
        if (debt <= 0 && !carrying) return;   // pas de dette ni de conteneur plein → rien

        // Densité : 1 tentative par tick avec une dette, 3 (en flammes d'âme) à partir de 40.
        int count = debt >= SoulDebt.HAUNT_THRESHOLD ? 3 : (debt > 0 ? 1 : 0);
        RandomSource rnd = player.getRandom();
        // Subtracting 1.5 ticks of velocity places the trail behind the player. Moving at +0.2 on
        // x per tick, for example, puts it 0.3 behind.
        double bx = player.getX() - player.getDeltaMovement().x * 1.5;
        double bz = player.getZ() - player.getDeltaMovement().z * 1.5;

        // A one-in-five chance each tick gives about four carry particles per second at 20 ticks
        // per second.
        if (carrying && rnd.nextInt(5) == 0) {
            mc.level.addParticle(ParticleTypes.SOUL, bx + rnd.nextGaussian() * 0.2,
                    player.getY() + 0.9, bz + rnd.nextGaussian() * 0.2, 0, 0.02, 0);
        }
        for (int i = 0; i < count; i++) {
            // Each attempt is a coin flip, so a debt below the threshold averages 0.5 particles
            // per tick and a debt at or above it averages 1.5.
            if (rnd.nextInt(2) != 0) continue;
            mc.level.addParticle(debt >= SoulDebt.HAUNT_THRESHOLD ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.SOUL,
                    bx + rnd.nextGaussian() * 0.25,
                    player.getY() + 0.2 + rnd.nextDouble() * 1.2,
                    bz + rnd.nextGaussian() * 0.25, 0, 0.01, 0);
        }
    }

    private static boolean carriesSoulContainer(Player player) {
        // Scans only the main inventory list, so a container in the offhand or an armour slot does
        // not count.
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.SOUL_VESSEL.get())) {
                // A vessel with no container component falls back to EMPTY; any single non-empty
                // stack inside makes it count as filled.
                if (s.getOrDefault(DataComponents.CONTAINER,
                        ItemContainerContents.EMPTY)
                        .nonEmptyItems().iterator().hasNext()) return true;
            } else if (s.is(ModItems.SOUL_AMULET.get()) && !SoulAmuletItem.attuned(s).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
