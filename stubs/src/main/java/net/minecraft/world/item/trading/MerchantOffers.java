// Stand-in for Minecraft's MerchantOffers: plain, enough to run this mod without the game.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
