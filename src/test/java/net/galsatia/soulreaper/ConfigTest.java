/*
 * Checks that config values travel from a changed spec value, through a ModConfigEvent.Reloading
 * post, into the static fields of Config and ClientConfig, and from there into what the game does:
 * a new boss's max health and where the katana HUD draws. Each test changes values with change and
 * restores defaults with reset in a finally block, so later tests see default values. Both tests
 * share the one host, which is started as a client before any test runs.
 */
package net.galsatia.soulreaper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.client.ClientConfig;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

class ConfigTest {
    /**
     * The CLIENT lookups below need this client start, which ModStartTest checks registers both
     * the COMMON and the CLIENT config.
     */
    @BeforeAll static void load() { Host.start("client"); }

    private static ModConfig config(ModConfig.Type type) {
        // Picks the registered config of the given type from the mod container; orElseThrow fails
        // the test at once if there is none.
        return Host.container.getConfigs().stream().filter(c -> c.getType() == type).findFirst().orElseThrow();
    }

    // As NeoForge does when a config file changes: the new values are read, then ModConfigEvent.Reloading is posted.
    @SuppressWarnings("unchecked")
    private static <T> void change(ModConfig config, String path, T value) {
        ((ModConfigSpec.ConfigValue<T>) ((ModConfigSpec) config.getSpec()).getValues().get(path)).set(value);
        Host.postMod(new ModConfigEvent.Reloading(config));
    }

    private static void reset(ModConfig config) {
        // loadDefaults puts every value of the spec back to its default, and the post copies them
        // into the static fields that the checks after the finally blocks read.
        config.getSpec().loadDefaults();
        Host.postMod(new ModConfigEvent.Reloading(config));
    }

    @Test
    void commonValuesReachConfigAndTheBossThatReadsIt() {
        ModConfig common = config(ModConfig.Type.COMMON);
        // Defaults arrived through ModConfigEvent.Loading.
        assertEquals(30, Config.reaperRequiredSouls);
        assertTrue(Config.soulGraveEnabled && Config.primeFusionNeedsEmpoweredAltar);
        // A colossus made under the default multiplier of 1.0 gives the baseline for the doubled
        // check.
        double base = ModEntities.SOUL_COLOSSUS.get().create(Host.freshLevel()).getMaxHealth();
        try {
            change(common, "bossHealthMultiplier", 2.0);
            assertEquals(2.0, Config.bossHealthMultiplier);
            SoulColossusEntity boss = ModEntities.SOUL_COLOSSUS.get().create(Host.freshLevel());
            // A colossus created after the change reads the new multiplier: with 2.0 its max
            // health is base * 2, and it spawns at full health.
            assertEquals(base * 2, boss.getMaxHealth(), 1e-6);
            assertEquals(boss.getMaxHealth(), boss.getHealth(), 1e-6);
            // Another config's event leaves these fields alone.
            Config.reaperRequiredSouls = 7;
            // The field was set by hand and a CLIENT reload is posted, so the COMMON fields must
            // stay at 7, which holds only if the handler checks which config the event carries.
            Host.postMod(new ModConfigEvent.Reloading(config(ModConfig.Type.CLIENT)));
            assertEquals(7, Config.reaperRequiredSouls);
        } finally {
            // Runs even when an assertion fails, so the doubled multiplier can't leak into other
            // tests' bosses.
            reset(common);
        }
        // The reset reloads defaults, which also undoes the hand-set 7.
        assertEquals(30, Config.reaperRequiredSouls);
        assertEquals(1.0, Config.bossHealthMultiplier);
    }

    @Test
    void clientValuesMoveAndHideTheKatanaHud() {
        ServerPlayer player = Host.join("config_client", true);
        Minecraft mc = Minecraft.getInstance();
        ModConfig client = config(ModConfig.Type.CLIENT);
        try {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_SCYTHE.get()));
            // Clears any open screen before the HUD is rendered.
            mc.setScreen(null);
            Host.tick(1);
            // With the default offset the stance line is drawn at row 181, and an offset of -40
            // moves it to 181 - 40 = 141.
            assertEquals(List.of(181), stanceRows());
            change(client, "katanaHudYOffset", -40);
            assertEquals(-40, ClientConfig.katanaHudYOffset);
            assertEquals(List.of(141), stanceRows());
            change(client, "katanaHudEnabled", false);
            // With the HUD disabled, no text is drawn in the stance colour at all.
            assertEquals(List.of(), stanceRows());
        } finally {
            reset(client);
        }
        assertTrue(ClientConfig.katanaHudEnabled);
    }

    // Rows where the katana HUD drew its stance line (its colour) this frame.
    private static List<Integer> stanceRows() {
        GuiGraphics graphics = ClientHost.renderGui(0, 0);
        // Renders one frame with the mouse at (0, 0) and keeps the y of each text drawn in
        // 0xFFD54A, so any other line in that colour would show up as an extra row.
        return graphics.texts.stream().filter(t -> t.color() == 0xFFD54A).map(GuiGraphics.Text::y).toList();
    }
}
