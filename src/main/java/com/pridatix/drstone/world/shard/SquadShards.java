/*
 * Records which shard owns each squad, as one JSON file per squad in a "shards" folder under
 * shared storage. There is no in-memory cache, so every lookup reads the disk. shardOf decodes a
 * file and maps missing, unreadable or incomplete files to empty; assign calls it first and writes
 * a new record only when no file exists at all. Writes go through a ".tmp" sibling moved over the
 * target, falling back to a plain move with a warning where atomic move is unsupported.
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
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;

/**
 * Закрепление отрядов за шардами: по общему файлу на диске на каждый отряд.
 */
public final class SquadShards {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String SUBDIRECTORY = "shards";

    private SquadShards() {}

    /** Куда привязан отряд. Пусто, если привязки нет или она не читается. */
    public static Optional<String> shardOf(MinecraftServer server, SquadId squad) {
        Path file = fileOf(server, squad);
        // A missing file is the normal unassigned case and is not logged.
        if (!Files.isRegularFile(file)) return Optional.empty();

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement json = GSON.fromJson(reader, JsonElement.class);
            // Valid JSON without the required fields yields empty silently; assign() still keeps
            // that file.
            return Assignment.CODEC.parse(JsonOps.INSTANCE, json).result().map(Assignment::shard);
        } catch (IOException | RuntimeException failure) {
            // An unreadable or malformed file is logged and left as is.
            DrStone.LOGGER.error("Привязка отряда {} не читается, файл оставлен: {}", squad, file, failure);
            return Optional.empty();
        }
    }

    /**
     * Закрепить отряд за шардом, если привязки ещё нет, и вернуть действующую
     * привязку — даже если записалась не наша.
     */
    public static String assign(MinecraftServer server, SquadId squad, String shard) {
        Optional<String> existing = shardOf(server, squad);
        // First writer wins: an existing assignment is never replaced by this method, not even one
        // that cannot be read now.
        if (existing.isPresent()) return existing.get();
        // A file exists but gave no shard: it is kept, and the caller's shard is returned even
        // though it was not stored.
        if (Files.isRegularFile(fileOf(server, squad))) return shard;

        // A failed write is only logged; the shard is still returned, and the next call finds no
        // file and tries again.
        write(server, new Assignment(squad.value(), shard, System.currentTimeMillis()));
        DrStone.LOGGER.info("Отряд {} закреплён за шардом {}", squad, shard);
        return shard;
    }

    private static void write(MinecraftServer server, Assignment assignment) {
        JsonElement json = Assignment.CODEC
                .encodeStart(JsonOps.INSTANCE, assignment)
                .getOrThrow(false, error -> {
                    throw new IllegalStateException("Привязка отряда " + assignment.squad()
                            + " не сериализуется: " + error);
                });

        // The path is rebuilt from the record's UUID, so it matches the file shardOf reads.
        Path file = fileOf(server, new SquadId(assignment.squad()));
        // Example: <uuid>.json is first written as <uuid>.json.tmp beside it; newBufferedWriter
        // truncates a stale .tmp left by an earlier failed write.
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");

        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
            try {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException noAtomic) {
                DrStone.LOGGER.warn("Атомарная замена недоступна для {} — пишу обычной", file);
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException failure) {
            DrStone.LOGGER.error("Привязка отряда {} НЕ СОХРАНЕНА в {}", assignment.squad(), file, failure);
        }
    }

    private static Path fileOf(MinecraftServer server, SquadId squad) {
        // The squad's UUID string names the file and matches the squad field inside it.
        return SharedStorage.root(server.m_6237_().toPath())
                .resolve(SUBDIRECTORY)
                .resolve(squad.value() + ".json");
    }

    /**
     * All three fields are required when decoding; a file missing any of them fails parse, so
     * shardOf returns empty.
     */
    private record Assignment(UUID squad, String shard, long assignedAt) {
        static final Codec<Assignment> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.f_260719_.fieldOf("squad").forGetter(Assignment::squad),
                Codec.STRING.fieldOf("shard").forGetter(Assignment::shard),
                Codec.LONG.fieldOf("assignedAt").forGetter(Assignment::assignedAt)
        ).apply(i, Assignment::new));
    }
}
