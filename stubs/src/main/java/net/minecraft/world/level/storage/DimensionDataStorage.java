// Stand-in for Minecraft's DimensionDataStorage: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

// A level's saved data by id. "Saving" writes each dirty entry's tag into this storage's own map,
// and an id not yet loaded is read back from that map through its factory, as from disk.
public class DimensionDataStorage {
    private final ServerLevel level;
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    public DimensionDataStorage(ServerLevel level) { this.level = level; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String id) {
        SavedData data = cache.get(id);
        if (data == null && saved.containsKey(id)) {
            data = factory.deserializer().apply(saved.get(id), level.registryAccess());
            cache.put(id, data);
        }
        return (T) data;
    }
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        T data = get(factory, id);
        if (data == null) { data = factory.constructor().get(); cache.put(id, data); }
        return data;
    }
    public void set(String id, SavedData data) { cache.put(id, data); }
    public void save() {
        cache.forEach((id, data) -> {
            if (data.isDirty()) { saved.put(id, data.save(new CompoundTag(), level.registryAccess())); data.setDirty(false); }
        });
    }
    // Drops what is loaded so the next get reads the saved tags back, as after a restart.
}
