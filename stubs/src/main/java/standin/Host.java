// The stand-in host's launcher: loads the mod as NeoForge would and runs it without the game.
package standin;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import com.google.gson.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Host {
    // Vanilla content classes: their static initialisers register the game's own entries.
    private static final String[] VANILLA = {
        "net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects",
        "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items",
        "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.crafting.RecipeType",
        "net.minecraft.world.item.crafting.RecipeSerializer", "net.minecraft.world.level.levelgen.feature.Feature",
        "net.minecraft.world.item.CreativeModeTabs",
    };

    public static String mode;
    public static IEventBus modBus;
    public static ModContainer container;
    public static Object mod;
    public static List<Class<?>> modClasses;
    public static MinecraftServer server;

    private Host() {}

    public static void main(String[] args) {
        String m = args.length > 0 ? args[0] : "client";
        if (!List.of("client", "server", "data", "gametest").contains(m)) {
            System.err.println("usage: Host [client|server|data [output dir]|gametest]");
            System.exit(2);
        }
        // The game logs at INFO; under "mvn -q" Maven would have the host's logger print errors only.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        start(m);
        int code = 0;
        switch (m) {
            case "client" -> {
                ServerPlayer player = join("Player");
                tick(20);
                log("player " + player.getScoreboardName() + " joined " + player.level().dimension().location()
                        + " at " + player.blockPosition() + "; " + server.getTickCount() + " ticks run");
            }
            case "server" -> { tick(20); log(server.getTickCount() + " ticks run"); }
            case "data" -> runData(Path.of(args.length > 1 ? args[1] : "src/generated/resources"));
            case "gametest" -> {
                List<GameTests.Result> results = GameTests.run(modClasses, Host::freshLevel);
                code = results.stream().allMatch(GameTests.Result::passed) ? 0 : 1;
            }
            default -> { }
        }
        System.exit(code);
    }

    // Loads the mod once per JVM in the given mode; later calls return at once.
    public static synchronized void start(String m) {
        if (mode != null) return;
        mode = m;
        FMLEnvironment.dist = m.equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        try {
            load();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void load() throws IOException, ReflectiveOperationException {
        for (String c : VANILLA) Class.forName(c, true, Host.class.getClassLoader());

        URL toml = Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher mm = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!mm.find()) throw new IllegalStateException("mods.toml names no mod");
        String modId = mm.group(1);

        List<Class<?>> classes = modClasses = scanModClasses(toml);
        Class<?> modClass = null;
        for (Class<?> c : classes) {
            Mod a = c.getAnnotation(Mod.class);
            if (a != null && a.value().equals(modId)) modClass = c;
        }
        modBus = new EventBus();
        container = new ModContainer(modId, modBus);
        if (modClass != null) {
            // Only a public constructor taking exactly an IEventBus and then a ModContainer is
            // looked up. NeoForge also builds a @Mod class whose constructor takes these and a
            // Dist in any order, or no arguments at all. Such a class makes getConstructor throw
            // NoSuchMethodException here, and start wraps that in an IllegalStateException.
            Constructor<?> ctor = modClass.getConstructor(IEventBus.class, ModContainer.class);
            mod = ctor.newInstance(modBus, container);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        log("loaded mod " + modId + (modClass == null ? " (no @Mod class in the build yet)" : " from " + modClass.getName()));

        for (Registry<?> r : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(r));
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().loadDefaults();
            modBus.post(new ModConfigEvent.Loading(config));
        }
        dispatch(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist.isClient()) dispatch(new FMLClientSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent()).getAttributes().forEach(DefaultAttributes::put);
        modBus.post(new RegisterSpawnPlacementsEvent()).getPlacements()
                .forEach((type, p) -> SpawnPlacements.register(type, p.type(), p.heightmap(), p.predicate()));
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(tab).orElseThrow()));
        }
        if (FMLEnvironment.dist.isClient()) ClientHost.start();
        if (!mode.equals("data")) startServer();
        if (FMLEnvironment.dist.isClient()) JeiRuntime.load(classes);
        report();
    }

    // The integrated or dedicated server: data-driven registries, tags, recipes, loot, reload listeners, then its levels.
    private static void startServer() throws IOException {
        RegistryAccess access = new RegistryAccess();
        server = new MinecraftServer(access, mode.equals("server"));
        ResourceManager data = new ResourceManager("data");
        Registry<Enchantment> enchantments = access.add(new Registry<>(Registries.ENCHANTMENT, null));
        for (Map.Entry<ResourceLocation, JsonObject> e : json(data, "enchantment").entrySet())
            Registry.register(enchantments, e.getKey(), Enchantment.fromJson(e.getValue()));
        Registry<JukeboxSong> songs = access.add(new Registry<>(Registries.JUKEBOX_SONG, null));
        json(data, "jukebox_song").forEach((id, j) -> Registry.register(songs, id, JukeboxSong.fromJson(j)));
        Registry<Level> dimensions = access.add(new Registry<>(Registries.DIMENSION, null));
        Registry<ConfiguredFeature<?, ?>> features = access.add(new Registry<>(Registries.CONFIGURED_FEATURE, null));
        json(data, "worldgen/configured_feature").forEach((id, j) -> Registry.register(features, id, ConfiguredFeature.DIRECT_CODEC.read(j)));
        Registry<Structure> structures = access.add(new Registry<>(Registries.STRUCTURE, null));
        json(data, "worldgen/structure").forEach((id, j) -> Registry.register(structures, id,
                BuiltInRegistries.STRUCTURE_TYPE.get(ResourceLocation.parse(j.get("type").getAsString())).codec().read(j)));
        loadTags(data);
        json(data, "recipe").forEach(server.getRecipeManager()::load);
        json(data, "loot_table").forEach((id, j) -> server.reloadableRegistries().putLootTable(id, LootTable.fromJson(id, j)));
        runReloadListeners(data);
        server.addLevel(new ServerLevel(server, Level.OVERWORLD, 0L, -64, 384));
        Map<ResourceLocation, JsonObject> types = json(data, "dimension_type");
        for (Map.Entry<ResourceLocation, JsonObject> e : json(data, "dimension").entrySet()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, e.getKey());
            JsonObject type = types.get(ResourceLocation.parse(e.getValue().get("type").getAsString()));
            if (server.getLevel(key) == null) server.addLevel(new ServerLevel(server, key, e.getKey().hashCode(),
                    type == null ? 0 : type.get("min_y").getAsInt(), type == null ? 256 : type.get("height").getAsInt()));
        }
        for (ServerLevel level : server.getAllLevels()) Registry.register(dimensions, level.dimension().location(), level);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        log("server started with levels " + dimensions.keySet());
    }

    // Every JSON file under data/<ns>/<dir>/, keyed ns:path without the extension.
    private static Map<ResourceLocation, JsonObject> json(ResourceManager data, String dir) throws IOException {
        Map<ResourceLocation, JsonObject> out = new TreeMap<>();
        for (Map.Entry<ResourceLocation, Resource> e : data.listResources(dir, id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = e.getKey().getPath();
            try (Reader r = e.getValue().openAsReader()) {
                out.put(e.getKey().withPath(path.substring(dir.length() + 1, path.length() - ".json".length())), JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        return out;
    }

    // data/<ns>/tags/<registry>/<name>.json for each built-in registry; "#tag" entries and optional entries resolved.
    private static void loadTags(ResourceManager data) throws IOException {
        for (Registry<?> registry : BuiltInRegistries.ALL) bindTags(registry, json(data, "tags/" + registry.key().location().getPath()));
    }

    private static <T> void bindTags(Registry<T> registry, Map<ResourceLocation, JsonObject> files) {
        Map<TagKey<T>, Set<T>> tags = new HashMap<>();
        for (ResourceLocation id : files.keySet()) resolveTag(registry, files, id, tags, new HashSet<>());
        registry.bindTags(tags);
    }

    private static <T> Set<T> resolveTag(Registry<T> registry, Map<ResourceLocation, JsonObject> files, ResourceLocation id,
                                        Map<TagKey<T>, Set<T>> tags, Set<ResourceLocation> visiting) {
        TagKey<T> key = TagKey.create(registry.key(), id);
        if (tags.containsKey(key)) return tags.get(key);
        Set<T> out = new LinkedHashSet<>();
        JsonObject file = files.get(id);
        if (file == null || !visiting.add(id)) return out;
        // Only the values list is read, so a "replace" flag has no effect here. In the game, that
        // flag decides whether the file replaces or merges with same-named tags from other data
        // packs.
        for (JsonElement value : file.getAsJsonArray("values")) {
            boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
            String ref = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (ref.startsWith("#")) {
                out.addAll(resolveTag(registry, files, ResourceLocation.parse(ref.substring(1)), tags, visiting));
            } else if (registry.containsKey(ResourceLocation.parse(ref))) {
                out.add(registry.get(ResourceLocation.parse(ref)));
            } else if (required) {
                // An unknown required entry is only logged, and the tag is still bound with its
                // other entries. The game instead refuses to load a tag that has missing required
                // references.
                log("tag " + id + " names unknown entry " + ref);
            }
        }
        tags.put(key, out);
        return out;
    }

    // "/reload" with these data pack folders (each holding data/<ns>/...) beside the mod's data: the reload listeners reread it.
    public static void reload(Path... packs) throws IOException {
        URL[] urls = new URL[packs.length];
        for (int i = 0; i < packs.length; i++) urls[i] = packs[i].toUri().toURL();
        runReloadListeners(new ResourceManager("data", new java.net.URLClassLoader(urls, Host.class.getClassLoader())));
    }

    // AddReloadListenerEvent collects the listeners (the mod's among them), which then read the data.
    private static void runReloadListeners(ResourceManager data) {
        for (PreparableReloadListener listener : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(server.getAdvancements())).getListeners())
            listener.onResourceManagerReload(data);
    }

    // A player joins the overworld at its spawn; on the client the local player joins with the first one.
    public static ServerPlayer join(String name) { return join(name, server.getPlayerList().getPlayers().isEmpty()); }

    // With asClient, the client (re)joins as this player, before the server's login event as in the game.
    public static ServerPlayer join(String name, boolean asClient) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, name);
        // Every player is placed at the fixed point 0.5, 64, 0.5, whatever the level holds there.
        // The game puts a joining player at the world's spawn point instead.
        player.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(player);
        server.getPlayerList().add(player);
        if (FMLEnvironment.dist.isClient() && asClient) ClientHost.join(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // A player respawns at the overworld spawn: a new ServerPlayer with the same name and UUID takes over what
    // restoreFrom carries and the old one's place (the client follows it), then PlayerRespawnEvent is posted.
    public static ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getScoreboardName());
        player.setUUID(old.getUUID());
        player.restoreFrom(old, keepEverything);
        old.remove(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        server.getPlayerList().remove(old);
        player.moveTo(0.5, 64, 0.5, 0, 0);
        server.overworld().addFreshEntity(player);
        server.getPlayerList().add(player);
        if (FMLEnvironment.dist.isClient()) ClientHost.respawned(old, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    // One game loop tick: the server ticks its levels, then each player's tick ends; the client ticks after.
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only the Post phases of ServerTickEvent and PlayerTickEvent are posted, and players
            // get theirs after the whole server tick. NeoForge also posts the Pre phases, and
            // fires a player's tick events as that player is ticked.
            server.tickServer();
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers()))
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            if (FMLEnvironment.dist.isClient()) ClientHost.tick();
        }
    }

    // An empty level for a game test.
    private static int freshLevels;
    public static ServerLevel freshLevel() {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("standin", "test_" + freshLevels++));
        return server.addLevel(new ServerLevel(server, key, freshLevels, -64, 384));
    }

    private static void runData(Path output) {
        DataGenerator generator = new DataGenerator(output);
        RegistryAccess access = new RegistryAccess();
        modBus.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(access),
                new ExistingFileHelper(List.of(Path.of("src/main/resources"))), true, true));
        generator.run();
    }

    private static void dispatch(ParallelDispatchEvent event) {
        modBus.post(event);
        // Listeners run one after another on this thread, not in parallel as NeoForge dispatches
        // these events. Work queued through enqueueWork runs right after the post returns.
        event.runEnqueuedWork();
    }

    public static <T extends Event> T postMod(T event) { return modBus.post(event); }

    private static void report() {
        log("registered: " + count(BuiltInRegistries.ITEM) + " items, " + count(BuiltInRegistries.BLOCK) + " blocks, "
                + count(BuiltInRegistries.ENTITY_TYPE) + " entity types, " + count(BuiltInRegistries.MENU) + " menus, "
                + count(BuiltInRegistries.BLOCK_ENTITY_TYPE) + " block entity types, "
                + (NetworkRegistry.toServer().size() + NetworkRegistry.toClient().size()) + " payloads");
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(container.getModId())).count();
    }

    static void log(String line) { System.out.println("[host] " + line); }

    // The mod's classes FML would load, found as its scan does, from the class files' annotations: the @Mod class,
    // @EventBusSubscriber classes for this dist, game-test holders, and JEI plugins on the client.
    private static List<Class<?>> scanModClasses(URL toml) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        Path root;
        try {
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystem fs;
                try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
                root = fs.getPath("/");
            } else {
                root = Paths.get(uri).getParent().getParent();
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        Map<String, Path> names = new TreeMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String name = root.relativize(p).toString().replace(File.separatorChar, '/').replace('/', '.');
                names.put(name.substring(0, name.length() - ".class".length()), p);
            });
        }
        for (String name : names.keySet()) {
            if (name.startsWith("net.minecraft.") || name.startsWith("net.neoforged.") || name.startsWith("com.mojang.")
                    || name.startsWith("mezz.") || name.startsWith("standin.")) continue;
            Map<String, Map<String, List<String>>> a = annotations(Files.readAllBytes(names.get(name)));
            Map<String, List<String>> sub = a.get("Lnet/neoforged/fml/common/EventBusSubscriber;");
            if (!a.containsKey("Lnet/neoforged/fml/common/Mod;") && !a.containsKey("Lnet/neoforged/neoforge/gametest/GameTestHolder;")
                    && (sub == null || !sub.getOrDefault("value", List.of(FMLEnvironment.dist.name())).contains(FMLEnvironment.dist.name()))
                    && !(FMLEnvironment.dist.isClient() && a.containsKey("Lmezz/jei/api/JeiPlugin;"))) continue;
            try {
                out.add(Class.forName(name, false, Host.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that can't be loaded in this distribution is skipped, as FML would not load it.
            }
        }
        return out;
    }

    // A class file's runtime-visible class annotations (descriptor -> element -> enum names or strings), read without loading it.
    private static Map<String, Map<String, List<String>>> annotations(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        in.skipBytes(8);
        String[] utf = new String[in.readUnsignedShort()];
        for (int i = 1; i < utf.length; i++) {
            switch (in.readUnsignedByte()) {
                case 1 -> utf[i] = in.readUTF();
                case 7, 8, 16, 19, 20 -> in.skipBytes(2);
                case 15 -> in.skipBytes(3);
                case 5, 6 -> { in.skipBytes(8); i++; }
                default -> in.skipBytes(4);
            }
        }
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int part = 0; part < 2; part++) {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                for (int k = in.readUnsignedShort(); k > 0; k--) { in.skipBytes(2); in.skipBytes(in.readInt()); }
            }
        }
        Map<String, Map<String, List<String>>> out = new HashMap<>();
        for (int k = in.readUnsignedShort(); k > 0; k--) {
            String name = utf[in.readUnsignedShort()];
            int length = in.readInt();
            if (!name.equals("RuntimeVisibleAnnotations")) { in.skipBytes(length); continue; }
            for (int n = in.readUnsignedShort(); n > 0; n--) annotation(in, utf, out);
        }
        return out;
    }

    private static void annotation(DataInputStream in, String[] utf, Map<String, Map<String, List<String>>> out) throws IOException {
        Map<String, List<String>> elements = new HashMap<>();
        out.put(utf[in.readUnsignedShort()], elements);
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            List<String> values = new ArrayList<>();
            elements.put(utf[in.readUnsignedShort()], values);
            elementValue(in, utf, values);
        }
    }

    private static void elementValue(DataInputStream in, String[] utf, List<String> values) throws IOException {
        switch (in.readUnsignedByte()) {
            case 'e' -> { in.skipBytes(2); values.add(utf[in.readUnsignedShort()]); }
            case 's' -> values.add(utf[in.readUnsignedShort()]);
            case '[' -> { for (int n = in.readUnsignedShort(); n > 0; n--) elementValue(in, utf, values); }
            case '@' -> annotation(in, utf, new HashMap<>());
            default -> in.skipBytes(2);
        }
    }
}
