/*
 * Checks what mod start registers: the network payloads in each direction, the fusion recipes and,
 * on a client, both configs and a config screen. A second test starts a dedicated server in a
 * child JVM through HostProcess, with the JVM logging each class it loads, and fails if any
 * client-side class shows up in that log.
 */
package net.galsatia.soulreaper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.network.*;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModStartTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void payloadsFusionsAndTheClientConfigRegister() {
        // containsAll rather than equality, so payloads registered elsewhere don't fail the check.
        assertTrue(NetworkRegistry.toServer().keySet().containsAll(List.of(CycleStancePayload.TYPE.id(), ToggleSheathPayload.TYPE.id(),
                ActivateSoulPayload.TYPE.id(), ToggleColossusPayload.TYPE.id(), SortVesselPayload.TYPE.id())));
        assertTrue(NetworkRegistry.toClient().keySet().containsAll(List.of(SoulDebtSyncPayload.TYPE.id(), SoulActiveSyncPayload.TYPE.id())));
        // Only a floor here; the server test below compares the logged count with this size
        // exactly.
        assertTrue(SoulCombinationRegistry.explicitRecipes().size() > 50);
        // On the client both configs register, and the config screen lists them.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT), Host.container.getConfigs().stream().map(ModConfig::getType).toList());
        assertInstanceOf(ConfigurationScreen.class, Host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(Host.container, null));
    }

    @Test
    void dedicatedServerLoadsTheModWithoutAnyClientClass() throws Exception {
        // -Xlog:class+load=info makes the child JVM write one line per loaded class into the
        // output HostProcess collects.
        HostProcess.Output out = HostProcess.run(List.of("-Xlog:class+load=info"), "server");
        assertEquals(0, out.exitCode(), out.text());
        Matcher fusions = Pattern.compile("\\[soulreaper] (\\d+) soul fusions registered").matcher(out.text());
        assertTrue(fusions.find(), out.text());
        // The server prints its fusion count, and it must equal the count seen in this JVM.
        assertEquals(SoulCombinationRegistry.explicitRecipes().size(), Integer.parseInt(fusions.group(1)));
        assertTrue(out.text().contains("20 ticks run"));
        // Takes the class name from each class-load line: "[class,load]
        // net.galsatia.soulreaper.SoulReaper source: ..." yields
        // net.galsatia.soulreaper.SoulReaper.
        List<String> loaded = Pattern.compile("\\[class,load\\s*] (\\S+) source").matcher(out.text()).results().map(m -> m.group(1)).toList();
        // Proves the log was captured and the mod's classes really loaded, so an empty client list
        // below means something.
        assertTrue(loaded.contains(SoulReaper.class.getName()) && loaded.contains(ModItems.class.getName()));
        // Counts as client-side any class in a .client. package, in the mezz.jei or
        // com.mojang.blaze3d packages, any class ending in Screen, and the host's two client
        // helpers.
        List<String> client = loaded.stream().filter(n -> n.contains(".client.") || n.startsWith("mezz.jei.") || n.startsWith("com.mojang.blaze3d.")
                || n.endsWith("Screen") || n.equals("standin.ClientHost") || n.equals("standin.JeiRuntime")).toList();
        // Comparing with an empty list prints the offending class names when the check fails.
        assertEquals(List.of(), client);
    }
}
