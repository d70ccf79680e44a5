package net.galsatia.soulreaper.util;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Awards the mod's advancements ("soulreaper:<id>") straight from code. Each one ships as data
 * with a single impossible criterion, so nothing but these calls can complete it.
 */
public final class ModAdvancements {
    private ModAdvancements() {}

    /** How far from a block a player may stand and still be the one credited by grantNearest. */
    private static final double NEAREST_RANGE = 16.0;

    /** Award soulreaper:<id>. Harmless when it is already done or not loaded. */
    public static void grant(ServerPlayer player, String id) {
        MinecraftServer server = player.getServer();
        // A player not yet attached to a server has no advancements to award.
        if (server == null) return;
        AdvancementHolder advancement = server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("soulreaper", id));
        // A missing file (a datapack removed it) is skipped rather than failing the caller.
        if (advancement == null) return;
        // Progress is started if the player has none yet, so that its criteria can be listed.
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
        if (progress.isDone()) return;
        // Every remaining criterion is awarded, so an advancement with more than one criterion
        // still completes.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    /**
     * Award soulreaper:<id> to the player nearest a block, for machines that finish their work
     * with no player in the call. Nobody within NEAREST_RANGE blocks means no award.
     */
    public static void grantNearest(Level level, BlockPos pos, String id) {
        // Only the server holds advancements; client-side calls do nothing.
        if (!(level instanceof ServerLevel serverLevel)) return;
        // The search runs from the centre of the block, not from its corner.
        Player nearest = serverLevel.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                NEAREST_RANGE, false);
        // When no player is in range the lookup gives no player, the pattern fails and nothing is
        // granted.
        if (nearest instanceof ServerPlayer player) grant(player, id);
    }
}
