/*
 * Draws centred HUD text above every other GUI layer while the player holds a SoulScytheItem in
 * the main hand. The layer is registered once on the client mod bus, and render then runs each
 * frame. It shows either a sheathed notice alone, or the stance name with two optional extra
 * lines: a draw-ready line above it when drawCutArmed is true, and a soul debt line below it when
 * the client-side debt is positive.
 */
package net.galsatia.soulreaper.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.util.KatanaStance;
import net.galsatia.soulreaper.util.SoulDebt;

@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KatanaHudOverlay {

    private KatanaHudOverlay() {
    }

    @SubscribeEvent
    public static void onRegisterLayers(RegisterGuiLayersEvent event) {
        // registerAboveAll puts this layer after the other registered layers, so the text is drawn
        // on top of them.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("soulreaper", "katana_hud"),
                KatanaHudOverlay::render
        );
    }

    private static void render(GuiGraphics gfx, DeltaTracker delta) {
        var mc = Minecraft.getInstance();
        // mc.player is checked here, before getMainHandItem below dereferences it.
        if (!ClientConfig.katanaHudEnabled || mc.player == null || mc.options.hideGui) {
            return;
        }
        // mc.level must be present because drawCutArmed takes it as an argument.
        if (mc.screen != null || mc.level == null) {
            return;
        }

        ItemStack held = mc.player.getMainHandItem();
        if (!(held.getItem() instanceof SoulScytheItem)) {
            return;
        }

        int cx = gfx.guiWidth() / 2;
        // The baseline sits 59 pixels above the bottom edge, plus the configured offset, which
        // moves the text down when positive. With guiHeight 240 and offset 0, y is 181, the
        // draw-ready line is at 171 and the debt line is at 191.
        int y = gfx.guiHeight() - 59 + ClientConfig.katanaHudYOffset;

        // Returning here hides the stance, draw-ready and debt lines whenever the blade is
        // sheathed.
        if (SoulScytheItem.sheathed(held)) {
            Component sheathText = Component.translatable("message.soulreaper.katana.sheathed_hud");
            int sw = mc.font.width(sheathText);
            // Text is centred by subtracting half its pixel width from the screen centre, using
            // integer division.
            gfx.drawString(mc.font, sheathText, cx - sw / 2, y, 0xBFC7CC, true);
            return;
        }

        KatanaStance stance = KatanaStance.of(held);
        boolean armed = SoulScytheItem.drawCutArmed(held, mc.level);
        Component stanceText = Component.translatable("message.soulreaper.katana.stance_hud",
                Component.translatable(stance.nameKey()));
        int sw = mc.font.width(stanceText);
        gfx.drawString(mc.font, stanceText, cx - sw / 2, y, 0xFFD54A, true);

        if (armed) {
            Component drawText = Component.translatable("message.soulreaper.katana.draw_ready");
            int dw = mc.font.width(drawText);
            gfx.drawString(mc.font, drawText, cx - dw / 2, y - 10, 0x7FFFF2, true);
        }

        int debt = ClientSoulDebt.get();
        if (debt > 0) {
            Component debtText = Component.translatable("message.soulreaper.soul_debt.hud", debt);
            int bw = mc.font.width(debtText);
            // At or above HAUNT_THRESHOLD the debt line switches from the 0xB08050 colour to
            // 0xE0402A.
            int color = debt >= SoulDebt.HAUNT_THRESHOLD ? 0xE0402A : 0xB08050;
            gfx.drawString(mc.font, debtText, cx - bw / 2, y + 10, color, true);
        }
    }
}
