// Stand-in for Minecraft's DropExperienceBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.UniformInt;

public class DropExperienceBlock extends Block {
    private final UniformInt xpRange;

    /**
     * Never drops experience, unlike the game's.
     */
    public DropExperienceBlock(UniformInt xpRange, Properties properties) { super(properties); this.xpRange = xpRange; }
}
