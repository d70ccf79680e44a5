// Stand-in for NeoForge's AddReloadListenerEvent: plain, enough to run this mod without the game.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.ServerAdvancementManager;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    // The server's own data listeners come first: its advancements, then the global loot modifiers.
    public AddReloadListenerEvent(ServerAdvancementManager advancements) { listeners.add(advancements); listeners.add(new LootModifierManager()); }

    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }
    public List<PreparableReloadListener> getListeners() { return listeners; }
}
