package com.pridatix.drstone.data;

import java.nio.file.Path;

import javax.annotation.Nullable;

/**
 * Где живут общие данные пакета. Корень — это папка, указанная в системном свойстве
 * {@link #PROPERTY}; если его нет, используется каталог {@code drstone-shared} внутри папки сервера.
 */
public final class SharedStorage {
    /** Системное свойство с путём к общей папке. */
    public static final String PROPERTY = "drstone.shared";
    private static final String DEFAULT_DIRECTORY = "drstone-shared";

    private SharedStorage() {}

    /** Общая папка из свойства, а если его нет — каталог по умолчанию внутри папки сервера. */
    public static Path root(@Nullable String property, Path serverDirectory) {
        // A blank or whitespace-only property counts as unset; otherwise surrounding spaces are
        // trimmed, so " /data " resolves to "/data".
        return property == null || property.isBlank()
                ? serverDirectory.resolve(DEFAULT_DIRECTORY)
                : Path.of(property.trim());
    }

    /** Корень из системного свойства, иначе каталог по умолчанию. */
    public static Path root(Path serverDirectory) {
        // The property is read on every call, so a change at runtime affects later lookups.
        return root(System.getProperty(PROPERTY), serverDirectory);
    }
}
