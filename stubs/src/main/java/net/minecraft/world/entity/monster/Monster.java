// Stand-in for Minecraft's Monster: plain, enough to run this mod without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); this.xpReward = 5; }

    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
    public static AttributeSupplier.Builder createMonsterAttributes() { return Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE); }

    // Not in peaceful, dark enough (light 7 or less) and standing on a solid block.
    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        MinecraftServer server = level.getServer();
        // The light test is a fixed raw level of 7 or less, ignoring the random source and spawn
        // reason, both of which the game's darkness test uses.
        return (server == null || server.getDifficulty() != Difficulty.PEACEFUL) && level.getRawBrightness(pos, 0) <= 7
                && level.getBlockState(pos.below()).isSolid();
    }
}
