// Stand-in for Minecraft's ServerLevel: plain, enough to run this mod without the game.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, int minY, int height) {
        super(dimension, false, seed, minY, height);
        this.server = server; this.seed = seed;
    }
    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public long getSeed() { return seed; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(server.getDifficulty()); }
    /**
     * Makes a new chunk object on each call, where the game returns the loaded chunk, so two calls
     * for one position give different objects.
     */
    public LevelChunk getChunk(int chunkX, int chunkZ) { return new LevelChunk(this, new ChunkPos(chunkX, chunkZ)); }
    @Override public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList(); }
    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> test) { return players().stream().filter(test).toList(); }
    public Entity getEntity(UUID id) { return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }

    // Time of day only runs while the daylight rule is on, as in the game.
    @Override public void tick() {
        long day = getDayTime();
        super.tick();
        if (!getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) setDayTime(day);
    }
    // Random ticks are given when asked for (a run or test names the block), not spread over the world.
    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
    }
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record(particles, new Particle(type, x, y, z, count));
        // Counts every player in the level; the game counts only players near enough to be sent
        // the particles.
        return players().size();
    }
}
