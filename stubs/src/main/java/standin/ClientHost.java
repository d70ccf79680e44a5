// The stand-in's client: fires the client registration events and acts as the client's game loop for runs and tests.
package standin;

import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientHost {
    // The integrated server's player for the local client, and the level the client view was made of.
    private static ServerPlayer server;
    private static Level joinedLevel;

    private ClientHost() {}

    // After FMLClientSetupEvent, in the game's order: screens, keys, HUD layers, model layers, renderers, render layers.
    public static void start() {
        Minecraft mc = Minecraft.getInstance();
        Host.postMod(new RegisterMenuScreensEvent());
        Host.postMod(new RegisterKeyMappingsEvent(mc.options));
        Host.postMod(new RegisterGuiLayersEvent(mc.gui.layers));
        Map<ModelLayerLocation, LayerDefinition> roots = ModelLayers.createRoots();
        Host.postMod(new EntityRenderersEvent.RegisterLayerDefinitions(roots));
        EntityModelSet models = new EntityModelSet(roots);
        Host.postMod(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.getItemRenderer(), mc.getItemInHandRenderer(), models);
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.renderers = EntityRenderers.createEntityRenderers(context);
        dispatcher.playerRenderers = EntityRenderers.createPlayerRenderers(context);
        mc.getBlockEntityRenderDispatcher().renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(mc.getItemRenderer()));
        Host.postMod(new EntityRenderersEvent.AddLayers(dispatcher.renderers, dispatcher.playerRenderers, models));
        ServerPlayer.menuOpenHook = ClientHost::menuOpened;
    }

    // The client joins as the given server player: a client view of its level with a local player (same name and UUID) in it.
    public static LocalPlayer join(ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        server = player;
        joinedLevel = player.level();
        mc.level = new ClientLevel(joinedLevel);
        mc.player = new LocalPlayer(mc.level, player.getScoreboardName());
        mc.player.setUUID(player.getUUID());
        mc.level.addFreshEntity(mc.player);
        PacketDistributor.connect(() -> mc.player, () -> server);
        syncPlayer();
        return mc.player;
    }

    // The client follows its player when the server replaces it on respawn.
    public static void respawned(ServerPlayer old, ServerPlayer now) { if (server == old) join(now); }

    // One client tick: what the server sent arrives first, then the screen and the client level tick between Pre and Post.
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (server != null) {
            syncPlayer();
            // A menu closed on one side closes on the other.
            if (server.containerMenu != null && mc.player.containerMenu == null) server.closeContainer();
            else if (server.containerMenu == null && mc.player.containerMenu != null) { mc.player.closeContainer(); mc.setScreen(null); }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (mc.screen != null) mc.screen.tick();
        if (mc.level != null && !mc.isPaused()) mc.level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // The server's view of the player reaches the client: level, position and inventory.
    private static void syncPlayer() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer local = mc.player;
        if (server.level() != joinedLevel) {
            joinedLevel = server.level();
            mc.level = new ClientLevel(joinedLevel);
            local.setLevel(mc.level);
            mc.level.addFreshEntity(local);
        }
        // The server's position overrides the local player on every sync; in the game the client
        // moves its own player and reports it to the server.
        local.moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
        local.setDeltaMovement(server.getDeltaMovement());
        Inventory from = server.getInventory(), to = local.getInventory();
        to.selected = from.selected;
        for (List<NonNullList<ItemStack>> pair : List.of(List.of(from.items, to.items), List.of(from.armor, to.armor), List.of(from.offhand, to.offhand)))
            for (int i = 0; i < pair.get(0).size(); i++)
                if (!ItemStack.matches(pair.get(0).get(i), pair.get(1).get(i))) pair.get(1).set(i, pair.get(0).get(i).copy());
    }

    private static void menuOpened(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData) {
        if (player != server) return;
        syncPlayer();
        menu.remote = openMenu(menu.getType(), menu.containerId, title, extraData);
        menu.broadcastChanges();
    }

    // The client's side of an opened menu: its copy built by the menu type from the server's buffer, then its screen.
    public static <T extends AbstractContainerMenu> T openMenu(MenuType<T> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        Minecraft mc = Minecraft.getInstance();
        T menu = type.create(containerId, mc.player.getInventory(), extraData);
        MenuScreens.create(type, mc, menu, title);
        return menu;
    }

    // A right-click with the held item: the client's side (RightClickItem, then the item's use on the client level), then the server's.
    public static InteractionResult useItem(InteractionHand hand) {
        Minecraft mc = Minecraft.getInstance();
        ItemStack stack = mc.player.getItemInHand(hand);
        InteractionResult result = InteractionResult.PASS;
        if (!stack.isEmpty() && !mc.player.getCooldowns().isOnCooldown(stack.getItem())) {
            PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(mc.player, hand));
            result = event.isCanceled() ? event.getCancellationResult() : stack.use(mc.level, mc.player, hand).getResult();
        }
        server.gameMode.useItem(server, server.level(), server.getItemInHand(hand), hand);
        return result;
    }

    // A key press as GLFW reports it; the mappings bound to it see it on the next client tick.
    public static void press(int glfwKey) { KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(glfwKey)); }

    // One frame of GUI: the HUD layers, then the open screen; returns what was drawn.
    public static GuiGraphics renderGui(int mouseX, int mouseY) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        mc.gui.render(graphics, DeltaTracker.ZERO);
        // The partial tick is always zero here, while the game passes the frame's real value for
        // interpolated drawing.
        if (mc.screen != null) mc.screen.render(graphics, mouseX, mouseY, 0f);
        return graphics;
    }
}
