package net.galsatia.soulreaper.item.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.worldgen.HollowGen;

/**
 * The Hollow Key: using it slips the player between the Overworld and The Hollow, the same trip
 * as the altar's passage rite. The key is not used up.
 */
public class HollowKeyItem extends Item {
    /** The Hollow dimension; its level comes from data/soulreaper/dimension/the_hollow.json. */
    public static final ResourceKey<Level> THE_HOLLOW = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("soulreaper", "the_hollow"));

    /** Ticks before the key works again: 100 ticks is 5 seconds. */
    private static final int COOLDOWN_TICKS = 100;
    /** Height of the pad laid when a column has no standing spot at all. */
    private static final int PAD_Y = 64;

    public HollowKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack key = player.getItemInHand(hand);
        // The client reports success at once; the travel runs on the server.
        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.sidedSuccess(key, true);

        // Toggles: from the Hollow back to the Overworld, from anywhere else into the Hollow.
        ResourceKey<Level> dest = level.dimension().equals(THE_HOLLOW) ? Level.OVERWORLD : THE_HOLLOW;
        // This is null when the destination dimension is not loaded.
        ServerLevel to = sp.server.getLevel(dest);
        // A missing level fails the use and keeps no cooldown.
        if (to == null) return InteractionResultHolder.fail(key);

        // The player keeps the same x and z, with no scaling between the two dimensions.
        int x = sp.blockPosition().getX(), z = sp.blockPosition().getZ();
        // Load the arrival chunk so the landing search sees its blocks.
        to.getChunk(x >> 4, z >> 4);
        // This may place blocks in the arrival level when the column has no floor.
        BlockPos landing = safeLanding(to, x, z);
        // The sound plays in the level being left, at the departure spot, before the move; a null
        // player means the user hears it too.
        level.playSound(null, sp.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 0.6f);
        // Keeps the player's rotation and drops momentum on arrival, as the passage rite does.
        sp.changeDimension(new DimensionTransition(to,
                new Vec3(landing.getX() + 0.5, landing.getY(), landing.getZ() + 0.5),
                Vec3.ZERO, sp.getYRot(), sp.getXRot(), DimensionTransition.DO_NOTHING));
        // The echo plays at the landing spot in the arrival level.
        to.playSound(null, landing, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 0.6f);
        // The cooldown starts only after a completed trip.
        sp.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        return InteractionResultHolder.success(key);
    }

    /**
     * A spot to stand in the column at x, z: the highest cavern floor below HollowGen.SCAN_TOP
     * with headroom above and solid footing below. A column with none gets a small hollow stone
     * pad carved at PAD_Y, and the spot on it is returned.
     */
    public static BlockPos safeLanding(ServerLevel level, int x, int z) {
        // The search runs down from HollowGen.SCAN_TOP to the level's lowest build height.
        // Integer.MIN_VALUE means no standing spot was found.
        int y = HollowGen.cavernFloor(level, x, z, HollowGen.SCAN_TOP, level.getMinBuildHeight());
        if (y != Integer.MIN_VALUE) return new BlockPos(x, y, z);
        // In this case the landing height is always PAD_Y, whatever blocks were there before.
        BlockPos foot = new BlockPos(x, PAD_Y, z);
        HollowGen.clearSpawnPad(level, foot, 1, 3, ModBlocks.HOLLOW_STONE.get().defaultBlockState());
        return foot;
    }
}
