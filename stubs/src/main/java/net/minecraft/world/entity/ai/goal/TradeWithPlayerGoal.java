// Stand-in for Minecraft's TradeWithPlayerGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

// While trading the merchant holds still; the trade ends when the player is gone or far.
public class TradeWithPlayerGoal extends Goal {
    private final AbstractVillager mob;

    public TradeWithPlayerGoal(AbstractVillager mob) { this.mob = mob; setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE)); }
    @Override public boolean canUse() {
        Player p = mob.getTradingPlayer();
        // The game also requires ground and an open menu.
        return p != null && mob.isAlive() && p.isAlive() && mob.distanceToSqr(p) <= 16.0;
    }
    @Override public void stop() { mob.setTradingPlayer(null); }
}
