// Stand-in for Minecraft's ServerPlayer: plain, enough to run this mod without the game.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    // The host's client side: told of each menu this player opens, with its title and extra data.
    public interface MenuOpenHook { void opened(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData); }
    public static MenuOpenHook menuOpenHook;

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private int containerCounter;
    // The boss bars this player's screen shows (the game sends them to its client).
    public final java.util.Set<ServerBossEvent> bossBars = new java.util.LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    public PlayerAdvancements getAdvancements() { return advancements; }

    // A respawned player takes over what the game carries across: the persisted data always, the
    // inventory and experience when keeping everything or under keepInventory.
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        // The game also keeps inventory and experience when the old player was a spectator, and
        // under keepEverything carries health and food too; this stub copies only inventory,
        // selected slot and experience.
        CompoundTag persisted = old.getPersistentData().getCompound(PERSISTED_NBT_TAG);
        if (!persisted.isEmpty()) getPersistentData().put(PERSISTED_NBT_TAG, persisted.copy());
        if (keepEverything || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            for (int i = 0; i < old.getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i).copy());
            getInventory().selected = old.getInventory().selected;
            totalExperience = old.totalExperience;
            experienceLevel = old.experienceLevel;
        }
    }

    // The open menu is checked and its changes sent each tick, as the server does.
    @Override
    public void tick() {
        super.tick();
        // No open menu is null in this stub; in the game the player's inventory menu stands in
        // then and is never closed here.
        if (containerMenu != null) {
            if (!containerMenu.stillValid(this)) closeContainer(); else containerMenu.broadcastChanges();
        }
    }

    // Builds the menu on the server, writes its extra data, and hands both to the client side.
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        if (extraData != null) extraData.accept(buf);
        if (menuOpenHook != null) menuOpenHook.opened(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }
    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
    }
}
