// Stand-in for Minecraft's EntityDataSerializers: plain, enough to run this mod without the game.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
