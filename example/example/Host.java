// Example host for drstone: the integrated server that Minecraft, Forge and the other mods would run around the mod.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.Lifecycle;
import com.pridatix.drstone.mixin.MinecraftServerAccessor;
import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.StandInVoicechat;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.Util;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.DataPackResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** One integrated server over a server folder: {@code start()}, {@code run(line)} per console line, {@code stop()}. */
public final class Host {
    /**
     * Default set for the command line when no --mods option is given; the set actually passed in
     * is what loadMods checks for voicechat and what Words.present checks before the ftbteams,
     * ftbchunks and voicechat words.
     */
    public static final Set<String> ALL_MODS = Set.of("ftbteams", "ftbchunks", "valkyrienskies", "voicechat");
    /**
     * The Forge game bus shared by Host and Words: every game, level, player and client event the
     * console words produce is posted here, and CLIENT subscriber classes are registered on it.
     */
    static final IEventBus FORGE = MinecraftForge.EVENT_BUS;
    /**
     * Channel id bungeecord:main; proxy replies are delivered to whatever listener is registered
     * for this id, as if the player had sent them.
     */
    private static final ResourceLocation PROXY = new ResourceLocation("bungeecord", "main");
    /**
     * Fallback dimension JSON, parsed only when no data root provides
     * minecraft:dimension/overworld.json.
     */
    private static final String OVERWORLD = "{\"type\":\"minecraft:overworld\",\"generator\":{\"type\":\"minecraft:noise\"}}";
    /**
     * Passed to every ServerLevel; all four callbacks are empty, so creating a level reports
     * nothing.
     */
    private static final ChunkProgressListener NO_PROGRESS = new ChunkProgressListener() {
        @Override public void m_7647_(ChunkPos pos) {}
        @Override public void m_5511_(ChunkPos pos, @Nullable ChunkStatus status) {}
        @Override public void m_9662_() {}
        @Override public void m_7646_() {}
    };
    /**
     * start sets this right after the first loadMods, so a later Host in the same JVM reuses what
     * that first call registered.
     */
    private static boolean modLoaded; // mods load once per JVM, as in a game client that opens several worlds

    /**
     * Absolute server folder; world, world/datapacks, world/playerdata and config all resolve
     * under it, and its last name element seeds the world.
     */
    final Path folder;
    /**
     * Name given back to GetServer requests; null makes proxy leave them unanswered.
     */
    final String proxyName;
    final Set<String> mods;
    /**
     * Permission levels by player name, written only by the op word; login, command sources and
     * respawned players read it with 0 as default, so an op set before login applies at login.
     */
    final Map<String, Integer> ops = new HashMap<>();
    /**
     * Created by start; every word reaches the game through this field, so start must run before
     * run or stop.
     */
    Server server;
    /**
     * Built once by start from the data roots found then; reload and the loot-table lookup in
     * Words.drops both use this object, so pack folders added later are not among its roots.
     */
    DataPackResources resources;
    /**
     * The Words constructor installs the Level.lootDrops hook, so that hook exists from the moment
     * this Host is constructed, before start.
     */
    private final Words words = new Words(this);

    public Host(Path folder, @Nullable String proxyName, Set<String> mods) {
        this.folder = folder.toAbsolutePath();
        this.proxyName = proxyName;
        this.mods = mods;
    }

    /** The mixin's effect: MinecraftServer implements the accessor interface. */
    static final class Server extends MinecraftServer implements MinecraftServerAccessor {
        Server(Path dir, RegistryAccess.Frozen access, WorldData data, LevelStorageSource.LevelStorageAccess storage,
               DataPackResources resources) {
            super(dir.toFile(), access, data, storage, resources);
        }

        @Override public LevelStorageSource.LevelStorageAccess drstone$storageSource() {
            return storageSource;
        }
    }

    /**
     * Order matters: mods are marked loaded and the dimension stems built before the server
     * exists, saved blocks are read only after loadMods, and reload runs before the command and
     * server start events so their listeners see loaded data.
     */
    public void start() throws IOException {
        // Marks the run as client-side, matching the FMLClientSetupEvent and the CLIENT subscriber
        // classes that loadMods handles.
        FMLEnvironment.dist = Dist.CLIENT;
        // Hands ModList the chosen mod ids before any mod class is scanned or constructed.
        ModList.get().setLoaded(mods);
        Path world = folder.resolve("world");
        // Creating world/datapacks also creates world, and keeps Files.list below from throwing on
        // a fresh server folder.
        Files.createDirectories(world.resolve("datapacks"));
        Files.createDirectories(folder.resolve("config"));
        // Data roots: the mod's own root first, then the data folder of each pack in sorted path
        // order; pack folders without a data directory are skipped.
        List<Path> roots = new ArrayList<>(List.of(DataPackResources.modDataRoot()));
        try (Stream<Path> packs = Files.list(world.resolve("datapacks"))) {
            packs.sorted().map(p -> p.resolve("data")).filter(Files::isDirectory).forEach(roots::add);
        }
        resources = new DataPackResources(roots);

        MappedRegistry<LevelStem> stems = new MappedRegistry<>(Registries.f_256862_, Lifecycle.experimental());
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(List.of(stems));
        RegistryOps<JsonElement> jsonOps = RegistryOps.m_255058_(JsonOps.INSTANCE, access);
        ResourceLocation overworld = new ResourceLocation("minecraft", "overworld");
        // A data pack may replace the overworld; otherwise the built-in JSON is used, and either
        // way the overworld is added before any other dimension.
        Optional<Path> own = resources.getResource(new ResourceLocation("minecraft", "dimension/overworld.json"));
        addStem(stems, jsonOps, overworld, JsonParser.parseString(own.isPresent() ? Files.readString(own.get()) : OVERWORLD));
        // Each other dimension file becomes a stem under its stripped id, e.g.
        // minecraft:dimension/the_nether.json becomes minecraft:the_nether; the overworld file is
        // skipped because it was added above.
        for (Map.Entry<ResourceLocation, Path> e : resources.listResources("dimension", ".json").entrySet()) {
            ResourceLocation id = Words.strip(e.getKey(), "dimension/", ".json");
            if (!id.equals(overworld)) addStem(stems, jsonOps, id, JsonParser.parseString(Files.readString(e.getValue())));
        }
        stems.m_203521_();
        // The seed is the folder name's String.hashCode widened to long: a folder named srv gives
        // 115*961 + 114*31 + 118 = 114167, so the same folder name always yields the same seed,
        // which also goes to BiomeManager.m_47877_ below.
        long seed = folder.getFileName().toString().hashCode();
        WorldData data = new PrimaryLevelData(new WorldOptions(seed));
        LevelStorageSource.LevelStorageAccess storage = new LevelStorageSource.LevelStorageAccess(world);
        server = new Server(folder, access, data, storage, resources);
        // One ServerLevel per stem under the same id; only the key equal to Level.f_46428_ gets
        // the primary level data and a null last argument, every other level gets a
        // DerivedLevelData over it and a value taken from server.m_129783_().
        for (ResourceLocation id : stems.keySet()) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            boolean main = key.equals(Level.f_46428_);
            server.forgeGetWorldMap().put(key, new ServerLevel(server, Util.m_183991_(), storage,
                    main ? data.m_5996_() : new DerivedLevelData(data, data.m_5996_()), key, stems.get(id), NO_PROGRESS,
                    false, BiomeManager.m_47877_(seed), List.of(), main, main ? null : server.m_129783_().m_288231_()));
        }
        if (!modLoaded) loadMods();
        modLoaded = true;
        for (ServerLevel level : server.m_129785_()) { // the saved chunks, read once the blocks are registered
            // Each level reads compressed NBT from blocks.dat in its own dimension folder when
            // that file exists; without it the level keeps what it was created with.
            Path blocks = storage.getDimensionPath(level.m_46472_()).resolve("blocks.dat");
            if (Files.exists(blocks)) level.loadBlocks(NbtIo.readCompressed(blocks));
        }
        // Each registered config spec reads its file from the server's config folder by its own
        // file name, after loadMods has let the mod register its configs.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.getSpec().load(folder.resolve("config").resolve(config.getFileName()));
        }
        // Static hook: the most recently started Host receives the custom payloads that
        // ServerGamePacketListenerImpl passes on.
        ServerGamePacketListenerImpl.proxy = this::proxy;
        reload();
        // Commands go into the server's own dispatcher, the same one Words.command executes and
        // Words.complete queries.
        FORGE.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        FORGE.post(new ServerStartingEvent(server));
        FORGE.post(new ServerStartedEvent(server));
        System.out.println("[host] server started in " + folder + " with levels " + stems.keySet());
    }

    /**
     * A parse error is printed with the dimension id and getOrThrow then throws, so start stops on
     * a bad dimension file.
     */
    private static void addStem(MappedRegistry<LevelStem> stems, RegistryOps<JsonElement> ops, ResourceLocation id, JsonElement json) {
        LevelStem stem = LevelStem.f_63970_.parse(ops, json).getOrThrow(false, e -> System.out.println("[host] dimension " + id + ": " + e));
        stems.m_255290_(ResourceKey.m_135785_(Registries.f_256862_, id), stem, Lifecycle.experimental());
    }

    /** What FML does once per game: construct the @Mod class, registries, setup, client subscribers; Voice Chat loads its plugins. */
    private void loadMods() {
        // The mod bus of the current loading context receives RegisterEvent and both setup events;
        // the scanned class list is walked twice.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // Only classes whose @Mod value is drstone are constructed, before any registry event,
            // so their constructors can add mod-bus listeners in time.
            if (mod != null && mod.value().equals("drstone")) create(c);
        }
        // For each of the four registries RegisterEvent is posted with its key and m_203521_ runs
        // right after, so entries must be added while that event is handled.
        for (MappedRegistry<?> r : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(r.m_123023_()));
            r.m_203521_();
        }
        // Lowest priority, so this print comes after any mod listener for the same level load.
        FORGE.addListener(EventPriority.LOWEST, false, LevelEvent.Load.class,
                e -> System.out.println("[level] loaded " + ((Level) e.getLevel()).m_46472_().m_135782_()));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber class is registered on the Forge bus only when its value lists
            // Dist.CLIENT; the others stay unregistered.
            if (sub != null && List.of(sub.value()).contains(Dist.CLIENT)) FORGE.register(c);
            // Plugin classes get their own instance and are loaded only when voicechat is in the
            // mod set; a class that does not implement VoicechatPlugin fails the cast.
            if (c.isAnnotationPresent(ForgeVoicechatPlugin.class) && mods.contains("voicechat")) {
                StandInVoicechat.get().load((VoicechatPlugin) create(c));
            }
        }
    }

    /**
     * Needs a public no-argument constructor; any reflective failure becomes an
     * IllegalStateException that aborts start.
     */
    private static Object create(Class<?> c) {
        try {
            return c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + c.getName(), e);
        }
    }

    /** Every class under the mod's package in the classes folder, as FML's scan finds them. */
    private static List<Class<?>> modClasses() {
        try {
            // Host's code source is taken as a classes directory, and the mod's classes are found
            // by walking com/pridatix/drstone under it.
            Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> out = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve("com/pridatix/drstone"))) {
                // Sorted paths give loadMods the same construction and registration order on every
                // run.
                for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                    // com/pridatix/drstone/Foo.class becomes com.pridatix.drstone.Foo.class,
                    // backslashes turned to slashes first, and then the six characters of .class
                    // are dropped; loading with initialize false runs no static initialiser during
                    // the scan.
                    String name = root.relativize(f).toString().replace('\\', '/').replace('/', '.');
                    out.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
                }
            }
            return out;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
    }

    /** Data-pack reload: AddReloadListenerEvent, then each listener reloads over the resource manager. */
    void reload() {
        // A new event on each call gathers the listeners afresh, and each then reloads from the
        // resources built at start, in the order they were added.
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        FORGE.post(event);
        for (PreparableReloadListener l : event.getListeners()) l.reload(resources);
    }

    /** The BungeeCord proxy in front of this backend: answers GetServer with its name (when it has one), prints Connect. */
    private void proxy(ServerPlayer player, ClientboundCustomPayloadPacket packet) {
        FriendlyByteBuf buf = packet.m_132045_();
        byte[] bytes = new byte[buf.readableBytes()];
        // Copies by absolute index, so the payload's reader position is left unchanged.
        buf.getBytes(buf.readerIndex(), bytes);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            // A message is a modified-UTF sub-channel name followed by its arguments; Connect
            // carries a target server name that is only printed, GetServer is answered only when a
            // proxy name was given, and other sub-channels are ignored.
            String sub = in.readUTF();
            if (sub.equals("Connect")) {
                System.out.println("[proxy] Connect " + player.m_36316_().getName() + " -> " + in.readUTF());
            } else if (sub.equals("GetServer") && proxyName != null) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(reply);
                out.writeUTF("GetServer");
                out.writeUTF(proxyName);
                System.out.println("[proxy] GetServer -> " + proxyName);
                // The reply uses the same layout and arrives on the bungeecord:main channel as a
                // PLAY_TO_SERVER message from this player, so the mod's listener receives it like
                // an answer from the proxy.
                NetworkRegistry.eventChannel(PROXY).deliver(new NetworkEvent(new FriendlyByteBuf(Unpooled.wrappedBuffer(reply.toByteArray())),
                        new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, player)));
            }
        } catch (IOException e) {
            // A truncated payload makes readUTF throw EOFException, which lands here; nothing is
            // delivered.
            System.out.println("[proxy] unreadable message: " + e);
        }
    }

    /** Runs one console line; false after {@code stop}. */
    public boolean run(String line) {
        return words.run(line);
    }

    public void stop() {
        // Goes through the stop word; after an earlier stop, Words.run returns at once and this
        // call does nothing.
        words.run("stop");
    }

    Path playerFile(UUID id) {
        return folder.resolve("world/playerdata/" + id + ".dat");
    }

    void savePlayer(ServerPlayer p) throws IOException {
        Path file = playerFile(p.m_20148_());
        Files.createDirectories(file.getParent());
        NbtIo.writeCompressed(p.saveData(), file);
    }

    /** An offline-mode player's UUID, from the name. */
    static UUID uuid(String name) {
        // Name-based UUID of the UTF-8 bytes of OfflinePlayer: plus the name, so a name always
        // gives the same UUID and differently cased names give different ones; Words.party uses it
        // to reach an offline owner.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    ServerPlayer newPlayer(String name) throws IOException {
        UUID id = uuid(name);
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), new GameProfile(id, name));
        Path file = playerFile(id);
        // A saved file wins; only a player without one is placed at spawn.
        if (Files.exists(file)) p.loadData(NbtIo.readCompressed(file));
        else spawn(p);
        return p;
    }

    /** The overworld spawn: (0, ground + 1, 0); new players are made in the overworld (its stem may come from a data pack). */
    void spawn(ServerPlayer p) {
        // With ground height 64 at (0, 0), the player ends up at y 65.
        p.m_6034_(0, server.m_129783_().m_7726_().m_8481_().groundHeight(0, 0) + 1, 0);
    }
}
