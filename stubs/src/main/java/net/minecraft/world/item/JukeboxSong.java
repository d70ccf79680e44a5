// Stand-in for Minecraft's JukeboxSong: plain, enough to run this mod without the game.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    // data/<ns>/jukebox_song/<id>.json: a registered sound event id, a translated description, length and comparator output.
    public static JukeboxSong fromJson(JsonObject json) {
        ResourceKey<SoundEvent> sound = ResourceKey.create(Registries.SOUND_EVENT, ResourceLocation.parse(json.get("sound_event").getAsString()));
        return new JukeboxSong(BuiltInRegistries.SOUND_EVENT.getHolderOrThrow(sound),
                Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }
}
