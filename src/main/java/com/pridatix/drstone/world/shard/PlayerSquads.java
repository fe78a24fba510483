/*
 * Tracks which squad each player belongs to, as seen by this shard, using one JSON file per player
 * in a "squads" folder under shared storage plus a process-wide in-memory map. of() checks the map
 * first and falls back to the file, and caches only a successful read. publish() writes a new
 * record only when a shard name is known and the squad differs from the cached or stored one.
 * Writes go to a ".tmp" sibling that is then moved over the target. Read and I/O failures are
 * logged, not thrown.
 */
package com.pridatix.drstone.world.shard;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.data.SharedStorage;
import com.pridatix.drstone.world.SquadId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;

/**
 * Отряд игрока, известный шарду. Хранится на общем диске вместе с именем шарда.
 */
public final class PlayerSquads {
    /**
     * Shared by read and write; pretty printing stores the JSON indented, one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String SUBDIRECTORY = "squads";

    /** In-memory-кэш отрядов игроков. */
    private static final Map<UUID, SquadId> CACHE = new HashMap<>();

    private PlayerSquads() {}

    /** Известный шарду отряд игрока; пусто, если записи нет. */
    public static Optional<SquadId> of(MinecraftServer server, UUID player) {
        // A cache hit never touches the disk, so a file changed elsewhere is not seen until
        // forget() drops this entry.
        SquadId cached = CACHE.get(player);
        if (cached != null) return Optional.of(cached);

        // Only a present result is cached; a missing or unreadable file leaves no entry, so each
        // later call reads the disk again.
        Optional<SquadId> read = read(server, player);
        read.ifPresent(squad -> CACHE.put(player, squad));
        return read;
    }

    /**
     * Записать отряд игрока на общий диск. Без имени шарда ничего не делает;
     * тот же отряд повторно не пишется.
     */
    public static void publish(MinecraftServer server, UUID player, SquadId squad) {
        Optional<String> shard = ShardIdentity.current(server);
        // Without a shard name nothing is cached or written, so any existing cache entry stays as
        // it was.
        if (shard.isEmpty()) return;

        // A missing or unreadable file gives null, which never equals squad, so a write follows.
        SquadId known = CACHE.containsKey(player) ? CACHE.get(player) : read(server, player).orElse(null);
        // Same squad: only the cache is refreshed, leaving the file and its updatedAt unchanged.
        if (squad.equals(known)) {
            CACHE.put(player, squad);
            return;
        }

        CACHE.put(player, squad);
        // The cache is updated before the write, and write only logs I/O failures, so a failed
        // write still leaves the new squad in memory.
        write(server, new Membership(player, squad.value(), shard.get(), System.currentTimeMillis()));
    }

    /** Убрать игрока из кэша. */
    public static void forget(UUID player) {
        // The next of() or publish() for this player reads the file again.
        CACHE.remove(player);
    }

    private static Optional<SquadId> read(MinecraftServer server, UUID player) {
        Path file = fileOf(server, player);
        // A missing file, or a directory with that name, means no record rather than an error.
        if (!Files.isRegularFile(file)) return Optional.empty();

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement json = GSON.fromJson(reader, JsonElement.class);
            // Only the squad field is kept; JSON that parses but lacks a required field yields
            // empty without any log entry.
            return Membership.CODEC.parse(JsonOps.INSTANCE, json).result().map(m -> new SquadId(m.squad()));
        } catch (IOException | RuntimeException failure) {
            // Malformed JSON and I/O errors end here; the file is left in place.
            DrStone.LOGGER.error("Отряд игрока {} не читается, файл оставлен: {}", player, file, failure);
            return Optional.empty();
        }
    }

    private static void write(MinecraftServer server, Membership membership) {
        // An encoding failure is thrown as IllegalStateException, unlike the I/O failures below,
        // which are only logged.
        JsonElement json = Membership.CODEC
                .encodeStart(JsonOps.INSTANCE, membership)
                .getOrThrow(false, error -> {
                    throw new IllegalStateException("Отряд игрока " + membership.player()
                            + " не сериализуется: " + error);
                });

        Path file = fileOf(server, membership.player());
        // Example: for <uuid>.json the temp file is <uuid>.json.tmp in the same folder, so the
        // move stays within one directory.
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");

        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
            try {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException noAtomic) {
                // Файловая система без атомарной замены — обычный перенос.
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException failure) {
            DrStone.LOGGER.error("Отряд игрока {} НЕ опубликован в {}", membership.player(), file, failure);
        }
    }

    private static Path fileOf(MinecraftServer server, UUID player) {
        // The player's UUID string names the file.
        return SharedStorage.root(server.m_6237_().toPath())
                .resolve(SUBDIRECTORY)
                .resolve(player + ".json");
    }

    /** Запись об отряде игрока на общем диске. */
    private record Membership(UUID player, UUID squad, String shard, long updatedAt) {
        static final Codec<Membership> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.f_260719_.fieldOf("player").forGetter(Membership::player),
                UUIDUtil.f_260719_.fieldOf("squad").forGetter(Membership::squad),
                Codec.STRING.fieldOf("shard").forGetter(Membership::shard),
                Codec.LONG.fieldOf("updatedAt").forGetter(Membership::updatedAt)
        ).apply(i, Membership::new));
    }
}
