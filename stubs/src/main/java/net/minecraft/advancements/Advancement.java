// Stand-in for Minecraft's Advancement: plain, enough to run this mod without the game.
package net.minecraft.advancements;

import java.util.List;

// Only the criterion names: the stand-in grants advancements by id, no trigger ever fires.
public record Advancement(List<String> criteria) {}
