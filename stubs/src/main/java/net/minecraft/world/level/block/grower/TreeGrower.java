// Stand-in for Minecraft's TreeGrower: plain, enough to run this mod without the game.
package net.minecraft.world.level.block.grower;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    private final String name;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree, tree, flowers;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
                      Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name; this.megaTree = megaTree; this.tree = tree; this.flowers = flowers;
    }
    public String name() { return name; }

    // Places the normal tree's configured feature from the level's registries, with the sapling cleared first.
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState sapling, RandomSource random) {
        // megaTree and flowers are never read, unlike the game, which tries a 2x2 mega tree first
        // and a flowering variant near flowers.
        if (tree.isEmpty()) return false;
        ConfiguredFeature<?, ?> feature = level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(tree.get());
        if (feature == null) return false;
        level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 4);
        if (feature.place(level, new ChunkGenerator(), random, pos)) return true;
        level.setBlock(pos, sapling, 4);
        return false;
    }
}
