package net.galsatia.soulreaper.util;

import java.util.WeakHashMap;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * Per-mob boss music. Fires {@link ModSounds#BOSS_MUSIC} at the boss while it has
 * a living target, on a cooldown of one full track plus a gap so it never stacks,
 * and resets as soon as the fight ends.
 */
public final class BossMusic {
    private BossMusic() {}

    /** Length of one full track in ticks (78 seconds). */
    private static final int TRACK_TICKS = 78 * 20;

    /** Silence after a track before it is played again, in ticks (7s). */
    private static final int GAP_TICKS = 140;

    /**
     * Weak keys let unloaded or removed bosses drop out without a cleanup hook; not thread-safe,
     * so only touch it from the server thread.
     */
    private static final WeakHashMap<Mob, Integer> COOLDOWN = new WeakHashMap<>();

    /** Call once per tick from a boss. */
    public static void tick(Mob boss) {
        // Clients never hold cooldown state; the server's playSound already broadcasts to nearby
        // players.
        if (boss.level().isClientSide()) return;

        LivingEntity target = boss.getTarget();
        if (target == null || !target.isAlive()) {
            // Clearing instead of counting down means a retarget right after a fight restarts the
            // track at once.
            COOLDOWN.remove(boss); // fight over -> allow a fresh one next time.
            return;
        }

        int cd = COOLDOWN.getOrDefault(boss, 0);
        if (cd > 0) {
            COOLDOWN.put(boss, cd - 1);
            return;
        }
        // 1560 + 140 = 1700 ticks until the next play, so one track always finishes before another
        // starts.
        COOLDOWN.put(boss, TRACK_TICKS + GAP_TICKS);
        boss.level().playSound(null, boss.blockPosition(), ModSounds.BOSS_MUSIC.get(),
                SoundSource.MUSIC, 1.0F, 1.0F);
    }
}
