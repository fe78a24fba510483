package com.pridatix.drstone;

import java.util.Locale;

import net.minecraftforge.event.server.ServerStartingEvent;

/**
 * Role of this server instance, read once from the system property
 * {@code -Ddrstone.role=hub} or {@code shard}.
 *
 * Parsing is strict and every error mode collapses to SHARD, which is also
 * the default when the property is absent. An invalid value is logged at
 * ERROR.
 */
public enum InstanceRole {
    SHARD,
    HUB;

    public static final String PROPERTY = "drstone.role";

    private static InstanceRole current;

    /** The role of this instance; parsed from the system property once. */
    public static synchronized InstanceRole current() {
        if (current == null) {
            // The first call fixes the role for the life of the process; later changes to the
            // property are not seen.
            current = parse(System.getProperty(PROPERTY));
            DrStone.LOGGER.info("Роль инстанса: {}",
                    current.name().toLowerCase(java.util.Locale.ROOT));
        }
        return current;
    }

    public static boolean isHub() {
        return current() == HUB;
    }

    /** Resolves and logs the role as the server starts. */
    public static void onServerStarting(ServerStartingEvent event) {
        // Forces the one-time parse here so the role is logged at startup rather than on first
        // use.
        current();
    }

    /** Strict parser: exactly "shard"/"hub" (case-insensitive, trimmed). */
    static InstanceRole parse(String raw) {
        // Absent or blank property means SHARD without logging an error.
        if (raw == null || raw.isBlank()) return SHARD;

        // Trimming and upper-casing with the root locale makes " Hub " match HUB regardless of the
        // default locale.
        String normalized = raw.trim().toUpperCase(Locale.ROOT);
        for (InstanceRole role : values()) {
            if (role.name().equals(normalized)) return role;
        }

        DrStone.LOGGER.error(
                "Непонятная роль инстанса -D{}={}. Допустимы: shard, hub. " +
                        "Работаю как shard — проверьте user_jvm_args.txt этого инстанса.",
                PROPERTY, raw);
        // Any unrecognised value falls back to SHARD after the error is logged.
        return SHARD;
    }
}
