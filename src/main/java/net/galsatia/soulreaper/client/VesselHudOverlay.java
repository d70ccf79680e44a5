package net.galsatia.soulreaper.client;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulAmuletItem;
import net.galsatia.soulreaper.util.SoulAbilities;
import net.galsatia.soulreaper.util.SoulActives;

/**
 * Draws a small HUD listing the abilities of the souls in your Soul Vessels (up to 6
 * lines) and of any carried Soul Amulet, plus the soul active's cooldown. Can be
 * turned off in both the common and the client config; its position comes from the
 * client config. Client-only; it reads your own inventory.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VesselHudOverlay {

    private VesselHudOverlay() {}

    @SubscribeEvent
    public static void onRegisterLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("soulreaper", "vessel_hud"),
                VesselHudOverlay::render);
    }

    /**
     * Runs every frame once registered; both the common and the client toggle must be on, checked
     * before any inventory is read.
     */
    private static void render(GuiGraphics gfx, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (!Config.vesselHudEnabled || !ClientConfig.vesselHudEnabled) return;
        // Hidden while any screen is open or the GUI is hidden (F1), and before a player or level
        // exists.
        if (mc.player == null || mc.options.hideGui || mc.screen != null || mc.level == null) return;

        // Gather the ability lines of every soul in carried vessels, plus the soul
        // each carried Soul Amulet is attuned to.
        Set<String> lines = new LinkedHashSet<>();
        // Set once any collected soul type has an active, which decides whether the cooldown line
        // is drawn.
        boolean any = false;
        for (ItemStack s : mc.player.getInventory().items) {
            if (s.is(ModItems.SOUL_VESSEL.get())) {
                // A vessel with no container component counts as empty; each stored soul adds its
                // lines, and duplicates fold in the LinkedHashSet while keeping first-seen order.
                for (ItemStack soul : s.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                        .nonEmptyItems()) any |= collect(keyOf(soul), lines);
            } else if (s.is(ModItems.SOUL_AMULET.get())) {
                any |= collect(SoulAmuletItem.attuned(s), lines);
            }
        }
        // With no lines and no active there is nothing to show, so even the title is skipped.
        if (lines.isEmpty() && !any) return;

        // A title, then up to 6 ability lines as bullets, then the active's cooldown.
        int x = ClientConfig.vesselHudX;
        int y = ClientConfig.vesselHudY;
        gfx.drawString(mc.font,
                Component.translatable("tooltip.soulreaper.soul.jar").getString().replace(":", ""),
                x, y, 0x7FE9E9, true);
        // The title takes 11 px and each bullet 10 px, so with 6 bullets the cooldown line sits at
        // vesselHudY + 71.
        y += 11;
        int shown = 0;
        for (String line : lines) {
            // Post-increment lets lines 0 to 5 through; the seventh breaks, so at most 6 bullets
            // are drawn.
            if (shown++ >= 6) break;
            gfx.drawString(mc.font, "• " + line, x, y, 0xC8C8C8, true);
            y += 10;
        }
        if (any) {
            int cd = ClientSoulActive.remainingTicks();
            // Ticks become seconds at 20 per second, e.g. 50 ticks shows "2.5s".
            String act = cd <= 0 ? "[R] soul active ready"
                    : "[R] soul active " + String.format("%.1fs", cd / 20f);
            gfx.drawString(mc.font, act, x, y, cd <= 0 ? 0x8FE86A : 0xB0A060, true);
        }
    }

    /** Adds one soul type's ability lines to {@code out}; returns whether it has an active. */
    private static boolean collect(String mobKey, Set<String> out) {
        // Null or empty means no soul (an unattuned amulet or a non-soul item), so it adds nothing
        // and reports no active.
        if (mobKey == null || mobKey.isEmpty()) return false;
        for (var c : SoulAbilities.describe(mobKey)) out.add(c.getString());
        return SoulActives.hasActive(mobKey);
    }

    /** Mob key from a soul item (e.g. creeper_soul -> creeper); empty if it isn't one. */
    private static String keyOf(ItemStack soul) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(soul.getItem());
        String p = id.getPath();
        // Only paths ending in "_soul" count; the namespace is ignored, so a matching item from
        // any mod yields a key.
        return p.endsWith("_soul") ? p.substring(0, p.length() - "_soul".length()) : "";
    }
}
