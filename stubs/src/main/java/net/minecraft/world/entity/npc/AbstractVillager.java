// Stand-in for Minecraft's AbstractVillager: plain, enough to run this mod without the game.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    private MerchantOffers offers;
    private Player tradingPlayer;
    // What the trading screen would show: its title and the merchant level.
    private Component tradeTitle;
    private int tradeLevel;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    protected abstract void updateTrades();
    protected abstract void rewardTradeXp(MerchantOffer offer);

    // Offers are built on first use, as the game does.
    public MerchantOffers getOffers() {
        if (offers == null) { offers = new MerchantOffers(); updateTrades(); }
        return offers;
    }
    public void setTradingPlayer(Player player) { this.tradingPlayer = player; }
    public Player getTradingPlayer() { return tradingPlayer; }
    public boolean isTrading() { return tradingPlayer != null; }

    public void openTradingScreen(Player player, Component title, int level) {
        setTradingPlayer(player);
        this.tradeTitle = title;
        this.tradeLevel = level;
    }
    public Component getTradeTitle() { return tradeTitle; }
    public int getTradeLevel() { return tradeLevel; }

    // A finished trade: one use of the offer, then the merchant's reward.
    public void notifyTrade(MerchantOffer offer) {
        // No TradeWithVillagerEvent or trade advancement fires here, unlike NeoForge.
        offer.increaseUses();
        rewardTradeXp(offer);
    }
}
