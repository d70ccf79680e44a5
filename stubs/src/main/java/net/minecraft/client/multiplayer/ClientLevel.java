// Stand-in for Minecraft's ClientLevel: plain, enough to run this mod without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// The client's view of a dimension. No chunks are sent in the stand-in, so blocks, block entities and
// time are read from the integrated server's level; entities (the local player) and particles are its own.
public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(server.dimension(), true, 0L, server.getMinBuildHeight(), server.getHeight());
        this.server = server;
    }

    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public long getDayTime() { return server.getDayTime(); }
}
