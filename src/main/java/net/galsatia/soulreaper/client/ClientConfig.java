/*
 * Declares five client-side HUD settings on one spec and copies their values into plain public
 * static fields whenever a config event for that spec arrives, so HUD code reads ordinary fields
 * rather than the spec. The values are defined on the builder first and SPEC is built after them;
 * the static fields start at the same values as the spec defaults, so the HUD behaves the same
 * before the first load.
 */
package net.galsatia.soulreaper.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only configuration for the Soul Katana and Soul Vessel HUD readouts: whether they draw and where they sit.
 *
 * Separate from the common config: these are personal presentation choices with no gameplay effect, so they live client-side.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientConfig {

    /**
     * Shared by every value below; each define call adds to this builder, so it must not be built
     * until all of them have run.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue KATANA_HUD_ENABLED = BUILDER
            .comment("Draw the Soul Katana readout (stance / draw-cut / debt) above the hotbar while it is held.")
            .define("katanaHudEnabled", true);

    /**
     * Limited to -200 through 200; 0 keeps the readout at its usual height above the hotbar.
     */
    private static final ModConfigSpec.IntValue KATANA_HUD_Y_OFFSET = BUILDER
            .comment("Vertical nudge for the Soul Katana readout, in pixels. Negative moves it up.")
            .defineInRange("katanaHudYOffset", 0, -200, 200);

    // --- Soul Vessel / Soul Amulet readout — where it sits, and whether it draws. ---

    private static final ModConfigSpec.BooleanValue VESSEL_HUD_ENABLED = BUILDER
            .comment("Draw the Soul Vessel / Soul Amulet passives readout. Also gated by the common 'vesselHudEnabled'.")
            .define("vesselHudEnabled", true);

    /**
     * Pixel coordinates with an upper bound of 4000; the default of 5 on both axes places the
     * readout near the top-left corner.
     */
    private static final ModConfigSpec.IntValue VESSEL_HUD_X = BUILDER
            .comment("Left edge of the Soul Vessel readout, in pixels from the left of the screen.")
            .defineInRange("vesselHudX", 5, 0, 4000);

    private static final ModConfigSpec.IntValue VESSEL_HUD_Y = BUILDER
            .comment("Top edge of the Soul Vessel readout, in pixels from the top of the screen.")
            .defineInRange("vesselHudY", 5, 0, 4000);

    /**
     * Built last, after all five values are on the builder, because static initializers run top to
     * bottom; onLoad compares incoming events against this instance.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies read by HUD code, refreshed only in onLoad; the initial values equal the spec
     * defaults.
     */
    public static boolean katanaHudEnabled = true;
    public static int katanaHudYOffset = 0;
    public static boolean vesselHudEnabled = true;
    public static int vesselHudX = 5;
    public static int vesselHudY = 5;

    private ClientConfig() {}

    /** Wire the config screen's button for this mod. */
    public static void registerConfigScreen(ModContainer container) {
        // NeoForge's generic ConfigurationScreen builds its entries from the mod's registered
        // specs, so no custom screen class is needed.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // The event arrives for every config this mod registers, on both load and reload; only
        // this spec's event refreshes the cached fields.
        if (event.getConfig().getSpec() != SPEC) return;
        katanaHudEnabled = KATANA_HUD_ENABLED.get();
        katanaHudYOffset = KATANA_HUD_Y_OFFSET.get();
        vesselHudEnabled = VESSEL_HUD_ENABLED.get();
        vesselHudX = VESSEL_HUD_X.get();
        vesselHudY = VESSEL_HUD_Y.get();
    }
}
