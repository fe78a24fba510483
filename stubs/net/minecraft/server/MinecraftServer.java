// Stand-in for Minecraft 1.20.1 (net.minecraft.server.MinecraftServer): levels, players, commands, registries and world data of
// the integrated server; the host drives its ticks and lifecycle events.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

public abstract class MinecraftServer extends ReentrantBlockableEventLoop<TickTask> {
    protected final LevelStorageSource.LevelStorageAccess storageSource;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final File serverDirectory;
    private final RegistryAccess.Frozen registryAccess;
    private final WorldData worldData;
    private final StructureTemplateManager structureManager;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;

    protected MinecraftServer(File serverDirectory, RegistryAccess.Frozen registryAccess, WorldData worldData,
                              LevelStorageSource.LevelStorageAccess storage, ResourceManager resources) {
        super("Server");
        this.serverDirectory = serverDirectory;
        this.registryAccess = registryAccess;
        this.worldData = worldData;
        this.storageSource = storage;
        this.structureManager = new StructureTemplateManager(resources);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.copyOf(levels.values());
    }

    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() {
        return levels;
    }

    /** Forge rebuilds its cached level array here; the stand-in always reads the map, so nothing is cached. */
    public void markWorldsDirty() {
    }

    public WorldData m_129910_() {
        return worldData;
    }

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public File m_6237_() {
        return serverDirectory;
    }

    public RegistryAccess.Frozen m_206579_() {
        return registryAccess;
    }

    public StructureTemplateManager m_236738_() {
        return structureManager;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** The console's command source (permission level 4). */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null, 4);
    }

    /** Plain: one server tick without the events (the host posts them): tick count, levels, then players. */
    public void tickServer() {
        tickCount++;
        tickLevels();
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) p.m_8119_();
    }

    /** Plain: every level ticks once (time, entities other than players, block entities). */
    public void tickLevels() {
        for (ServerLevel level : m_129785_()) level.tick();
    }

    /** Plain: saves every level's saved data and set blocks (blocks.dat) and the online players (world/playerdata/<uuid>.dat). */
    public void stopServer() {
        for (ServerLevel level : m_129785_()) level.m_8895_().save();
        Path playerData = storageSource.getDimensionPath(Level.f_46428_).resolve("playerdata");
        try {
            for (ServerLevel level : m_129785_()) {
                Path dir = Files.createDirectories(storageSource.getDimensionPath(level.m_46472_()));
                NbtIo.writeCompressed(level.saveBlocks(), dir.resolve("blocks.dat"));
            }
            for (ServerPlayer p : playerList.m_11314_()) {
                Files.createDirectories(playerData);
                NbtIo.writeCompressed(p.saveData(), playerData.resolve(p.m_20148_() + ".dat"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save levels and players", e);
        }
    }
}
