// Stand-in for Minecraft's SoundType: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0f, 1.0f);
    public static final SoundType WOOD = new SoundType("wood", 1.0f, 1.0f);
    public static final SoundType GRASS = new SoundType("grass", 1.0f, 1.0f);
    public static final SoundType GLASS = new SoundType("glass", 1.0f, 1.0f);
    public static final SoundType METAL = new SoundType("metal", 1.0f, 1.5f);
    public static final SoundType ANVIL = new SoundType("anvil", 0.3f, 1.0f);
    public static final SoundType AMETHYST = new SoundType("amethyst", 1.0f, 1.0f);
    public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster", 1.0f, 1.0f);
    public static final SoundType DEEPSLATE = new SoundType("deepslate", 1.0f, 1.0f);
    public static final SoundType DEEPSLATE_BRICKS = new SoundType("deepslate_bricks", 1.0f, 1.0f);
    public static final SoundType ROOTED_DIRT = new SoundType("rooted_dirt", 1.0f, 1.0f);

    private final String name;
    private final float volume, pitch;

    /**
     * Holds a name, volume and pitch only; the game's SoundType has no name but carries its five
     * sound events.
     */
    public SoundType(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }
    @Override public String toString() { return name; }
}
