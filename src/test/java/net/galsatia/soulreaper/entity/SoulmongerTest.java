/*
 * Trades with a Soulmonger through a helper that repeats the trading menu's steps: take the
 * payment, hand over the result, tell the merchant. The test takes one merchant from rank 1 to
 * rank 2, uses up an offer and waits for its restock. It then saves the rank and reads an
 * out-of-range value back into a copy. Offers are read once and kept, so their uses and restock
 * are checked on the objects the merchant's list returned.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.entity.custom.SoulmongerEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulmongerTest {
    @BeforeAll static void load() { Host.start("client"); }

    // What the trading menu does when the player takes the result: pay, receive, tell the merchant.
    private static boolean trade(SoulmongerEntity monger, ServerPlayer player, MerchantOffer offer, ItemStack pay) {
        // A sold-out offer, or a payment that fails the cost, returns false with nothing handed
        // over. Otherwise take removes the cost from pay.
        if (offer.isOutOfStock() || !offer.take(pay, ItemStack.EMPTY)) return false;
        player.getInventory().add(offer.assemble());
        // notifyTrade is what gives the merchant its xp toward the next rank.
        monger.notifyTrade(offer);
        return true;
    }

    @Test
    void tradesRankUpAndRestock() {
        ServerPlayer player = Mobs.player("e_monger", 5800, -7300);
        try {
            SoulmongerEntity monger = Mobs.hatch(player, ModItems.SOULMONGER_SPAWN_EGG.get(), 2);
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            // With an empty hand the interaction goes to the merchant, and CONSUME is returned.
            assertEquals(InteractionResult.CONSUME, player.interactOn(monger, InteractionHand.MAIN_HAND));
            assertEquals(1, monger.getTradeLevel());
            assertEquals(Component.translatable("entity.soulreaper.soulmonger").getString() + " — "
                    + Component.translatable("merchant.soulreaper.rank.1").getString(), monger.getTradeTitle().getString());
            // Rank 1 shows three offers.
            assertEquals(3, monger.getOffers().size());
            // Too little essence: no trade.
            MerchantOffer essence = monger.getOffers().get(0);
            // 15 is one short of the 16-essence price.
            assertFalse(trade(monger, player, essence, new ItemStack(ModItems.SOUL_ESSENCE.get(), 15)));
            // 16 essence for an emerald, 2 merchant xp each: the fifth trade reaches rank 2 and three more wares.
            ItemStack pay = new ItemStack(ModItems.SOUL_ESSENCE.get(), 64);
            // Four trades drain the stack of 64, since 4 × 16 = 64, and their 8 xp is not yet a
            // rank.
            for (int i = 0; i < 4; i++) assertTrue(trade(monger, player, essence, pay));
            assertEquals(3, monger.getOffers().size());
            assertEquals(4, java.util.stream.IntStream.range(0, player.getInventory().getContainerSize())
                    .mapToObj(player.getInventory()::getItem).filter(s -> s.is(Items.EMERALD)).mapToInt(ItemStack::getCount).sum());
            assertEquals(0, pay.getCount());
            // A fifth trade brings the xp to 10, so rank 2 adds three offers, six in all.
            assertTrue(trade(monger, player, essence, new ItemStack(ModItems.SOUL_ESSENCE.get(), 16)));
            assertEquals(6, monger.getOffers().size());
            // Index 4, the second of rank 2's offers, sells a soul vessel.
            assertEquals(ModItems.SOUL_VESSEL.get(), monger.getOffers().get(4).getResult().getItem());

            // Use one offer up, then the restock (every 2400 ticks) resets it.
            MerchantOffer bottles = monger.getOffers().get(2);
            ItemStack emeralds = new ItemStack(Items.EMERALD, 64);
            // The offer allows 12 uses, so the 13th fails.
            for (int i = 0; i < 12; i++) assertTrue(trade(monger, player, bottles, emeralds));
            assertFalse(trade(monger, player, bottles, emeralds), "out of stock");
            // 2400 ticks reach the restock, which sets the uses back to 0.
            Host.tick(2400);
            assertEquals(0, bottles.getUses());
            assertTrue(trade(monger, player, bottles, emeralds));

            // The rank is saved; a saved rank out of range is clamped.
            CompoundTag tag = new CompoundTag();
            monger.addAdditionalSaveData(tag);
            assertEquals(2, tag.getInt("MerchantRank"));
            // 9 is beyond the highest rank.
            tag.putInt("MerchantRank", 9);
            SoulmongerEntity copy = ModEntities.SOULMONGER.get().create(player.level());
            copy.readAdditionalSaveData(tag);
            copy.moveTo(monger.getX(), 64, monger.getZ() + 2);
            player.level().addFreshEntity(copy);
            // The clamped copy lists 15 offers.
            assertEquals(15, copy.getOffers().size());
        } finally {
            Mobs.clear(player);
        }
    }
}
