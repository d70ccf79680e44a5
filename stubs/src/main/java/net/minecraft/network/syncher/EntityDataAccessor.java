// Stand-in for Minecraft's EntityDataAccessor: plain, enough to run this mod without the game.
package net.minecraft.network.syncher;

// Names one synced field; each defineId call makes a distinct one.
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
