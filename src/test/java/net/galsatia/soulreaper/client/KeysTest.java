/*
 * Checks hand rendering and item property predicates on the client after key presses and item use.
 * Hands are rendered into the item renderer's drawn record, which is cleared before each frame so
 * only that frame's stacks are counted. property() looks up a registered item property by
 * namespace and name and evaluates it with the client level and a chosen holder. The first test
 * sheathes the blade with X, and the second draws the soul bow with and without a soul to fire.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.item.ModItems;
import standin.ClientHost;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G3: the hand hides while sheathed; bow and sheath item properties. The keys' payloads are read by the tests of their jobs.
class KeysTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static float property(String ns, String name, ItemStack stack, LivingEntity holder) {
        // Evaluates the property with seed 0; the holder may be null.
        return ItemProperties.getProperty(stack, ResourceLocation.fromNamespaceAndPath(ns, name)).call(stack, Minecraft.getInstance().level, holder, 0);
    }

    @Test
    void sheathedBladeHidesTheHandAndFillsTheSheath() {
        ServerPlayer p = Host.join("g3_hand", true);
        p.moveTo(4310, 64, 0, 0, 0);
        ItemStack blade = new ItemStack(ModItems.SOUL_SCYTHE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, blade);
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SOUL_SHEATH.get()));
        Host.tick(1);
        Minecraft mc = Minecraft.getInstance();
        ItemRenderer items = mc.getItemRenderer();

        items.drawn.clear();
        mc.getItemInHandRenderer().renderHandsWithItems(0f, new PoseStack(), MultiBufferSource.NONE, mc.player, 0);
        // With the blade drawn, the blade and the sheath both render, one per hand.
        assertEquals(2, items.drawn.size(), "a drawn blade shows both hands");
        assertEquals(0f, property("soulreaper", "filled", mc.player.getOffhandItem(), mc.player));

        ClientHost.press(InputConstants.KEY_X);
        Host.tick(2);
        items.drawn.clear();
        mc.getItemInHandRenderer().renderHandsWithItems(0f, new PoseStack(), MultiBufferSource.NONE, mc.player, 0);
        // After sheathing, the main hand draws nothing and only the sheath stack is rendered.
        assertEquals(List.of(ModItems.SOUL_SHEATH.get()), items.drawn.stream().map(d -> d.stack().getItem()).toList());
        assertEquals(1f, property("soulreaper", "filled", mc.player.getOffhandItem(), mc.player));
        // With a null holder the property reads 0, so "filled" depends on the holder's state and
        // not only on the stack.
        assertEquals(0f, property("soulreaper", "filled", mc.player.getOffhandItem(), null));
    }

    @Test
    void bowPullFollowsTheDraw() {
        ServerPlayer p = Host.join("g3_bow", true);
        p.moveTo(4320, 64, 0, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_BOW.get()));
        Host.tick(1);
        var local = Minecraft.getInstance().player;
        ItemStack bow = local.getMainHandItem();

        // With no soul in the inventory, using the bow starts no draw.
        ClientHost.useItem(InteractionHand.MAIN_HAND);
        assertFalse(local.isUsingItem(), "no soul to fire, no draw");
        assertEquals(0f, property("minecraft", "pulling", bow, local));

        p.getInventory().add(new ItemStack(ModItems.ZOMBIE_SOUL.get()));
        Host.tick(1);
        ClientHost.useItem(InteractionHand.MAIN_HAND);
        Host.tick(10);
        assertEquals(1f, property("minecraft", "pulling", bow, local));
        // Ten ticks of drawing give a pull of 0.5.
        assertEquals(0.5f, property("minecraft", "pull", bow, local), 1e-6);
        ItemStack idle = new ItemStack(ModItems.SOUL_BOW.get());
        // A fresh bow stack reads 0 for the same drawing player, so pull and pulling are tied to
        // the stack actually in use.
        assertEquals(0f, property("minecraft", "pull", idle, local), "only the drawn stack pulls");
        assertEquals(0f, property("minecraft", "pulling", idle, local));
    }
}
