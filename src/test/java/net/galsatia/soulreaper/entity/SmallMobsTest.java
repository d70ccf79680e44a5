/*
 * Checks the four small mobs. The mote and the slig are struck and must not strike back. The
 * wraith and the wisp are each set beside the player and judged by the damage and effect of one
 * blow. The player has no Resistance here, so health shows the damage dealt.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.entity.custom.MoteEntity;
import net.galsatia.soulreaper.entity.custom.SligEntity;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SmallMobsTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void wraithWithersWispLightsUpMoteAndSligNeverFight() {
        ServerPlayer player = Mobs.player("e_small", 6050, -7300);
        try {
            MoteEntity mote = Mobs.hatch(player, ModItems.MOTE_SPAWN_EGG.get(), 1);
            // The mote stands one block east and the slig one block west.
            SligEntity slig = Mobs.hatch(player, ModItems.SLIG_SPAWN_EGG.get(), -1);
            // Struck, the passive two do not strike back.
            mote.hurt(player.damageSources().playerAttack(player), 2);
            slig.hurt(player.damageSources().playerAttack(player), 2);
            // 40 ticks give any retaliation time to land.
            Host.tick(40);
            // Full health shows that neither passive mob struck back.
            assertEquals(20.0f, player.getHealth());
            assertNull(mote.getTarget());

            // The wraith's blow: 5 damage and Wither.
            SoulWraithEntity wraith = Mobs.hatch(player, ModItems.SOUL_WRAITH_SPAWN_EGG.get(), 1);
            // Placed one block east of the player, within reach.
            wraith.moveTo(player.getX() + 1, 64, player.getZ());
            // 11 ticks are enough for it to take the player as its target and strike.
            Host.tick(11);
            assertSame(player, wraith.getTarget());
            assertTrue(player.hasEffect(MobEffects.WITHER));
            assertFalse(player.hasEffect(MobEffects.GLOWING));
            // At most 15 means at least 5 damage, and Wither may take a little more.
            assertTrue(player.getHealth() <= 15.0f);
            // The wraith, its Wither and the lost health are cleared, so the wisp's blow is judged
            // alone.
            wraith.discard();
            player.removeEffect(MobEffects.WITHER);
            player.setHealth(20);

            // The wisp's nip: 2 damage and Glowing.
            SoulWispEntity wisp = Mobs.hatch(player, ModItems.SOUL_WISP_SPAWN_EGG.get(), 1);
            wisp.moveTo(player.getX() + 0.5, 64, player.getZ());
            Host.tick(11);
            assertTrue(player.hasEffect(MobEffects.GLOWING));
            assertFalse(player.hasEffect(MobEffects.WITHER));
            // Exactly 20 − 2 = 18: the nip's 2 damage, with no Wither ticking.
            assertEquals(18.0f, player.getHealth(), 1e-4);
        } finally {
            Mobs.clear(player);
        }
    }
}
