/*
 * Creates a new server dimension while the game is running and hands callers a future for the
 * resulting level. request() only queues an order keyed by dimension key; onServerTick() drains
 * the queue at the start of a tick and runs create() for each order. create() registers the stem
 * into the dimension registry, builds the ServerLevel, adds it to the server's world map and then
 * posts a Forge load event. All queue state lives in the static PENDING map, so request() must be
 * called from the server thread.
 */
package com.pridatix.drstone.world.dim;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.mixin.MinecraftServerAccessor;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Создание независимого измерения прямо во время игры — без рестарта сервера.
 *
 * <p>Заказы копятся в очереди и исполняются в начале ближайшего тика сервера
 * (см. {@link #onServerTick}): стем записывается в реестр {@code minecraft:dimension},
 * затем вручную строится {@link ServerLevel} по образцу ванильного создания уровней.
 */
public final class DynamicDimensions {

    private DynamicDimensions() {}

    /** Заказ на создание измерения, ждущий ближайшего тика сервера. */
    private record Pending(
            MinecraftServer server,
            ResourceKey<Level> key,
            Supplier<LevelStem> stem,
            CompletableFuture<ServerLevel> future) {}

    // LinkedHashMap: на один ключ — одно создание, и порядок постановки в очередь сохраняется.
    private static final Map<ResourceKey<Level>, Pending> PENDING = new LinkedHashMap<>();

    /** Слушатель прогресса генерации чанков, который ничего не делает. */
    private static final ChunkProgressListener NO_PROGRESS = new ChunkProgressListener() {
        @Override public void m_7647_(ChunkPos center) {}
        @Override public void m_5511_(ChunkPos pos, @Nullable ChunkStatus status) {}
        @Override public void m_9662_() {}
        @Override public void m_7646_() {}
    };

    /**
     * Возвращает измерение {@code key}, создавая его при первом требовании. Звать только с
     * серверного потока; уже существующий уровень отдаётся сразу, новый — после ближайшего тика.
     *
     * @param stem поставщик стема; зовётся, только если стем под этим ключом ещё не зарегистрирован
     */
    public static CompletableFuture<ServerLevel> request(
            MinecraftServer server, ResourceKey<Level> key, Supplier<LevelStem> stem) {
        // The existing-level lookup comes before the thread check, so a dimension that already
        // exists is returned even to a caller on another thread; only new orders are refused
        // off-thread.
        ServerLevel existing = server.m_129880_(key);
        if (existing != null) return CompletableFuture.completedFuture(existing);

        if (!server.m_18695_()) {
            throw new IllegalStateException(
                    "Измерение " + key.m_135782_() + " заказано не с серверного потока");
        }
        // Повторный заказ того же ключа до тика получает уже ждущий результат.
        Pending queued = PENDING.get(key);
        if (queued != null) return queued.future();

        // For example, if two callers ask for the same key before the next tick, the second one
        // hits the queued entry above and gets this same future, so the dimension is built once.
        Pending p = new Pending(server, key, stem, new CompletableFuture<>());
        PENDING.put(key, p);
        return p.future();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the START phase does any work, so each tick drains the queue at most once, and an
        // empty queue costs one check.
        if (event.phase != TickEvent.Phase.START || PENDING.isEmpty()) return;

        // The batch is copied and the map cleared before the loop. If a load-event handler calls
        // request() during create(), it writes to the cleared map and is handled on the next tick,
        // instead of changing the map while it is being iterated.
        List<Pending> batch = new ArrayList<>(PENDING.values());
        PENDING.clear();
        for (Pending p : batch) {
            try {
                // Each order is completed on its own. A RuntimeException or Error from one
                // creation is logged and fails only that future, and the remaining orders in the
                // batch still run.
                p.future().complete(create(p));
            } catch (RuntimeException | Error t) {
                DrStone.LOGGER.error("Не удалось создать измерение {}", p.key().m_135782_(), t);
                p.future().completeExceptionally(t);
            }
        }
    }

    private static ServerLevel create(Pending p) {
        MinecraftServer server = p.server();
        ResourceKey<Level> key = p.key();

        // The order matters: the level needs a registered stem, and it is put into the world map
        // before LevelEvent.Load is posted, so load listeners can already find it on the server.
        LevelStem stem = registerStem(server, key, p.stem());
        ServerLevel level = buildLevel(server, key, stem);
        put(server, key, level);

        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        DrStone.LOGGER.info("Измерение {} создано в рантайме", key.m_135782_());
        return level;
    }

    /**
     * Копирует описание существующего измерения {@code source} через его кодек, чтобы использовать
     * как шаблон; {@code null}, если такого измерения в реестре нет.
     */
    @Nullable
    public static LevelStem copyStemOf(MinecraftServer server, ResourceKey<Level> source) {
        Registry<LevelStem> registry = server.m_206579_().m_175515_(Registries.f_256862_);
        LevelStem original = registry.m_6246_(Registries.m_257452_(source));
        if (original == null) return null;

        RegistryOps<JsonElement> ops =
                RegistryOps.m_255058_(JsonOps.INSTANCE, server.m_206579_());
        // The original stem is encoded to JSON and parsed back through the same codec, so the
        // caller gets a separately built object rather than the registry's instance. Either step
        // failing ends in an IllegalStateException from the error callback.
        JsonElement json = LevelStem.f_63970_.encodeStart(ops, original)
                .getOrThrow(false, e -> {
                    throw new IllegalStateException(
                            "Не удалось прочитать описание измерения " + source.m_135782_() + ": " + e);
                });
        return LevelStem.f_63970_.parse(ops, json)
                .getOrThrow(false, e -> {
                    throw new IllegalStateException(
                            "Не удалось скопировать описание измерения " + source.m_135782_() + ": " + e);
                });
    }

    private static LevelStem registerStem(
            MinecraftServer server, ResourceKey<Level> key, Supplier<LevelStem> stemFactory) {
        Registry<LevelStem> registry = server.m_206579_().m_175515_(Registries.f_256862_);
        ResourceKey<LevelStem> stemKey = Registries.m_257452_(key);

        // If a stem is already registered under this key, it is reused and the supplier is never
        // called.
        LevelStem existing = registry.m_6246_(stemKey);
        if (existing != null) return existing;

        // The type is checked before the supplier is called, so a registry that cannot be written
        // to never triggers stem construction.
        if (!(registry instanceof MappedRegistry)) {
            throw new IllegalStateException(
                    "Реестр измерений не MappedRegistry, а " + registry.getClass().getName()
                            + " — записать в него нечем");
        }
        LevelStem stem = stemFactory.get();

        MappedRegistry<LevelStem> mutable = (MappedRegistry) registry;
        // Реестр размораживается только на время записи стема.
        mutable.unfreeze();
        mutable.m_255290_(stemKey, stem, Lifecycle.experimental());
        mutable.m_203521_();

        return stem;
    }

    private static ServerLevel buildLevel(MinecraftServer server, ResourceKey<Level> key, LevelStem stem) {
        WorldData worldData = server.m_129910_();
        ServerLevel overworld = server.m_129783_();

        // Level data is derived from the server's world data instead of being stored on its own.
        // The world's seed settings are hashed through BiomeManager, and chunk progress is
        // reported to the no-op NO_PROGRESS listener.
        ServerLevel level = new ServerLevel(
                server,
                Util.m_183991_(),
                ((MinecraftServerAccessor) server).drstone$storageSource(),
                new DerivedLevelData(worldData, worldData.m_5996_()),
                key,
                stem,
                NO_PROGRESS,
                worldData.m_7513_(),
                BiomeManager.m_47877_(worldData.m_246337_().m_245499_()),
                List.of(),
                false,
                overworld.m_288231_());

        // The delegate listener forwards overworld border changes to the new level's border, so
        // the new dimension follows the overworld border from creation onward.
        overworld.m_6857_().m_61929_(
                new BorderChangeListener.DelegateBorderChangeListener(level.m_6857_()));
        return level;
    }

    private static void put(MinecraftServer server, ResourceKey<Level> key, ServerLevel level) {
        // After the level is added to Forge's world map, the server is marked as having changed
        // worlds so that its cached level collection is rebuilt to include the new level.
        server.forgeGetWorldMap().put(key, level);
        server.markWorldsDirty();
    }
}
