package com.pridatix.drstone.profile;

import com.pridatix.drstone.DrStone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Хранилище на JSON-файлах: по одному файлу на игрока, {@code <uuid>.json}.
 * <p>
 * Запись идёт через временный файл и переименование, чтобы на диске не
 * оставался недописанный документ.
 */
public final class JsonProfileStore implements ProfileStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path directory;
    /** Игроки, чей файл не прочитался при входе: их файл не перезаписывается. */
    private final Set<UUID> unreadable = ConcurrentHashMap.newKeySet();

    public JsonProfileStore(Path directory) {
        this.directory = directory;
    }

    @Override
    public PlayerProfile load(UUID id, String currentName) {
        Path file = fileOf(id);
        unreadable.remove(id);
        // A player with no file gets a fresh profile in memory only. The file is created on the
        // first save.
        if (!Files.isRegularFile(file)) {
            return PlayerProfile.fresh(id, currentName, System.currentTimeMillis());
        }

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement json = GSON.fromJson(reader, JsonElement.class);
            // Codec errors are rethrown unchecked so the catch below handles them like read
            // errors.
            return PlayerProfile.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(false, error -> {
                throw new IllegalStateException(error);
            });
        } catch (IOException | RuntimeException failure) {
            // Нечитаемый профиль не роняет вход — игрок получает свежий
            DrStone.LOGGER.error("Профиль {} не читается, файл оставлен нетронутым: {}", id, file, failure);
            // The broken file is left in place: save skips this player until a later load reads it.
            unreadable.add(id);
            return PlayerProfile.fresh(id, currentName, System.currentTimeMillis());
        }
    }

    @Override
    public void save(PlayerProfile profile) {
        if (unreadable.contains(profile.id())) {
            DrStone.LOGGER.warn("Профиль {} не сохранён: его файл не прочитался при входе", profile.id());
            return;
        }
        // An encoding failure is unchecked and is not caught below, so it reaches the caller.
        JsonElement json = PlayerProfile.CODEC.encodeStart(JsonOps.INSTANCE, profile).getOrThrow(false, error -> {
            throw new IllegalStateException("Профиль " + profile.id() + " не сериализуется: " + error);
        });

        Path file = fileOf(profile.id());
        // The temp file sits next to the target, so the move stays within one directory.
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        try {
            // The directory is created on each save, so the store works even if it was deleted at
            // runtime.
            Files.createDirectories(directory);
            try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
            move(temp, file);
        } catch (IOException failure) {
            // Ошибка записи только логируется
            DrStone.LOGGER.error("Профиль {} не сохранён в {}", profile.id(), file, failure);
        }
    }

    private static void move(Path temp, Path file) throws IOException {
        try {
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException noAtomic) {
            // Если ФС не умеет атомарную замену — заменяем обычным перемещением
            DrStone.LOGGER.warn("Атомарная замена недоступна для {} — пишу обычной", file);
            // Without atomic replace, a crash mid-move can leave the target missing or the temp
            // file behind.
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private Path fileOf(UUID id) {
        return directory.resolve(id + ".json");
    }
}
