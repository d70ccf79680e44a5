package net.galsatia.soulreaper.util;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * Tracks which mob souls a player has captured, as plain string ids
 * ("zombie", "warden", ...) kept in the player's persistent data.
 */
public final class SoulCollection {
    private SoulCollection() {}

    private static final String PERSISTED = "PlayerPersisted";
    private static final String KEY = "soulreaper:souls_collected";

    private static ListTag list(Player player, boolean create) {
        // Player persistent data holds one compound; getCompound and getList return fresh empty
        // tags when the key is absent, so a read of a new player gives an empty list.
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound(PERSISTED);
        ListTag list = persisted.getList(KEY, Tag.TAG_STRING);
        // Only on create are the possibly new tags attached to the root; otherwise anything added
        // to the returned list would not be stored.
        if (create) {
            persisted.put(KEY, list);
            root.put(PERSISTED, persisted);
        }
        return list;
    }

    /** Record a captured soul ("zombie" for minecraft:zombie). No-op if known. */
    public static void add(Player player, String mob) {
        ListTag list = list(player, true);
        for (Tag t : list) {
            // Linear scan keeps ids unique; cost grows with the number of souls collected.
            if (t.getAsString().equals(mob)) return;
        }
        list.add(StringTag.valueOf(mob));
    }

    /** All collected mob ids, in discovery order. */
    public static Set<String> get(Player player) {
        Set<String> out = new LinkedHashSet<>();
        for (Tag t : list(player, false)) {
            out.add(t.getAsString());
        }
        return out;
    }

    public static int count(Player player) {
        return list(player, false).size();
    }
}
