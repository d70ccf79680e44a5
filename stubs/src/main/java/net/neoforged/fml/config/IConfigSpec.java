// Stand-in for NeoForge's IConfigSpec: plain, enough to run this mod without the game.
package net.neoforged.fml.config;

public interface IConfigSpec {
    // Brings the spec's values to their defaults, as a freshly written config file holds them.
    void loadDefaults();
}
