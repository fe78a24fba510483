package com.pridatix.drstone.world.shard;

import com.pridatix.drstone.DrStone;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.server.ServerStartingEvent;

/**
 * Имя шарда этого сервера: из системного свойства {@value #PROPERTY} или из
 * файла-метки {@value #STAMP} в папке сервера. Свойство важнее файла.
 */
public final class ShardIdentity {

    /** Системное свойство с именем шарда. */
    public static final String PROPERTY = "drstone.shard";

    /** Файл-метка с именем шарда в папке сервера. */
    private static final String STAMP = ".drstone-instance";

    /** Метка порядка байтов, снимаемая в начале значения. */
    private static final char BOM = '\uFEFF';

    /** {@code null} означает, что имя шарда не задано. */
    @Nullable
    private static String resolved;

    /**
     * Separate flag because resolved == null is itself a valid outcome ("no shard name") and must
     * not trigger another resolve.
     */
    private static boolean known;

    private ShardIdentity() {}

    /**
     * Имя шарда, если оно задано. Разрешается один раз и держится.
     */
    public static synchronized Optional<String> current(MinecraftServer server) {
        // Resolved once per process: later changes to the property or stamp file are ignored until
        // restart.
        if (!known) {
            resolved = resolve(
                    System.getProperty(PROPERTY),
                    readStamp(server.m_6237_().toPath())
            );
            known = true;
            // A null name turns the network off: publish() and shardOf() then do nothing.
            DrStone.LOGGER.info("Имя шарда: {}", resolved == null ? "не задано, сеть выключена" : resolved);
        }
        return Optional.ofNullable(resolved);
    }

    /** Разрешает имя шарда заранее, при старте сервера. */
    public static void onServerStarting(ServerStartingEvent event) {
        current(event.getServer());
    }

    /** Свойство побеждает файл. */
    @Nullable
    static String resolve(@Nullable String property, @Nullable String stamp) {
        String fromProperty = clean(property);
        // A blank or whitespace-only property falls through to the stamp file rather than hiding
        // it.
        if (fromProperty != null) return fromProperty;
        return clean(stamp);
    }

    /** Обрезает пробелы и ведущие BOM; пустое значение даёт {@code null}. */
    @Nullable
    static String clean(@Nullable String raw) {
        if (raw == null) return null;
        String value = raw.trim();
        while (!value.isEmpty() && value.charAt(0) == BOM) {
            value = value.substring(1).trim();
        }
        return value.isEmpty() ? null : value;
    }

    @Nullable
    private static String readStamp(Path serverDirectory) {
        Path stamp = serverDirectory.resolve(STAMP);
        if (!Files.isRegularFile(stamp)) return null;

        try {
            // The raw content is returned as-is; trailing newlines and BOM are removed later by
            // clean().
            return Files.readString(stamp, StandardCharsets.UTF_8);
        } catch (IOException unreadable) {
            // An unreadable stamp counts the same as an absent one: no shard name.
            DrStone.LOGGER.warn("Метка инстанса {} не читается — имя шарда неизвестно", stamp, unreadable);
            return null;
        }
    }
}
