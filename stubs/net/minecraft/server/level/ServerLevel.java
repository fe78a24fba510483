// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerLevel): a server dimension with its chunk cache, saved data, particles and ticking.
package net.minecraft.server.level;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final RandomSequences randomSequences;
    private final boolean tickTime;

    public ServerLevel(MinecraftServer server, Executor executor, LevelStorageSource.LevelStorageAccess storage,
                       ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem stem, ChunkProgressListener progress,
                       boolean isDebug, long biomeZoomSeed, List<CustomSpawner> spawners, boolean tickTime,
                       @Nullable RandomSequences randomSequences) {
        super(dimension, stem, false);
        this.server = server;
        this.tickTime = tickTime;
        this.chunkSource = new ServerChunkCache(this, stem.m_63990_());
        this.dataStorage = new DimensionDataStorage(storage.getDimensionPath(dimension).resolve("data"));
        this.randomSequences = randomSequences != null ? randomSequences : new RandomSequences(biomeZoomSeed);
        // Minecraft reports spawn-area progress while the server prepares its levels, around the
        // world spawn; this stub does it in the constructor, always at chunk 0,0.
        if (dimension.equals(f_46428_)) {
            // The spawn chunk is loaded with the overworld and stays loaded.
            progress.m_9662_();
            progress.m_7647_(new ChunkPos(0, 0));
            m_6325_(0, 0);
            progress.m_7646_();
        }
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public RandomSequences m_288231_() {
        return randomSequences;
    }

    /** Levels that don't tick their own time share the overworld's clock (as DerivedLevelData does). */
    @Override
    public long m_46467_() {
        ServerLevel main = tickTime ? null : server.m_129783_();
        return main == null || main == this ? super.m_46467_() : main.m_46467_();
    }

    @Override
    public long m_46468_() {
        ServerLevel main = tickTime ? null : server.m_129783_();
        return main == null || main == this ? super.m_46468_() : main.m_46468_();
    }

    /** Prints one line; returns how many players within 32 blocks would see the particles. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        // Counts players inside a cube reaching 32 blocks along each axis and prints a line
        // instead of sending packets, while Minecraft measures straight-line distance and sends a
        // particle packet to each such player.
        int seen = 0;
        for (Entity e : entities()) {
            if (e instanceof Player && !e.m_213877_() && Math.abs(e.m_20185_() - x) <= 32 && Math.abs(e.m_20186_() - y) <= 32
                    && Math.abs(e.m_20189_() - z) <= 32) seen++;
        }
        System.out.println(String.format(Locale.ROOT, "[particles] %d %s at (%.1f, %.1f, %.1f) in %s, seen by %d",
                count, type, x, y, z, m_46472_().m_135782_(), seen));
        return seen;
    }

    /** Plain: one tick of this level: time, non-player entities (players are ticked by the server), block entities. */
    public void tick() {
        advanceTime();
        for (Entity e : List.copyOf(entities())) {
            if (!(e instanceof Player) && !e.m_213877_() && e.m_9236_() == this) e.m_8119_();
        }
        tickBlockEntities();
        for (net.minecraft.core.BlockPos pos : List.copyOf(changedBlockEntities)) { // ChunkHolder.broadcastChanges
            var be = m_7702_(pos);
            var packet = be == null ? null : be.m_58483_();
            // Every player in this level gets the update packet, while Minecraft sends it only to
            // players tracking that chunk.
            if (packet != null) for (Entity e : entities()) if (e instanceof ServerPlayer p) p.f_8906_.m_9829_(packet);
        }
        changedBlockEntities.clear();
    }

    @Override
    public String toString() {
        return "ServerLevel[" + m_46472_().m_135782_() + "]";
    }
}
