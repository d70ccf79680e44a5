package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.sound.ModSounds;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class MusicDiscTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void hollowDiscPlaysTheSongLoadedFromData() {
        ResourceKey<JukeboxSong> key = new ItemStack(ModItems.MUSIC_DISC_HOLLOW.get()).get(DataComponents.JUKEBOX_PLAYABLE);
        assertEquals(ResourceLocation.fromNamespaceAndPath("soulreaper", "hollow"), key.location());
        Registry<JukeboxSong> songs = Host.server.registryAccess().registryOrThrow(Registries.JUKEBOX_SONG);
        JukeboxSong song = songs.get(key);
        assertNotNull(song, "data/soulreaper/jukebox_song/hollow.json");
        assertSame(ModSounds.MUSIC_HOLLOW.get(), song.soundEvent().value());
        assertEquals("jukebox_song.soulreaper.hollow", ((TranslatableContents) song.description().getContents()).getKey());
        assertTrue(song.lengthInSeconds() > 0 && song.comparatorOutput() >= 0 && song.comparatorOutput() <= 15);
    }
}
