/*
 * Holds an immutable player profile record that can round-trip through a Codec. The fresh, seen
 * and with* methods each return a new record with one part changed.
 */
package com.pridatix.drstone.profile;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;

/**
 * Профиль игрока: ник, время первого входа и последнего визита, сезоны, звания и статистика.
 */
public record PlayerProfile(
        UUID id,
        String name,
        long firstJoined,
        long lastSeen,
        int seasons,
        Set<String> titles,
        Map<String, Long> stats) {

    /**
     * id, name, firstJoined, lastSeen and seasons are required, so parsing fails without them.
     * titles and stats may be absent and then default to empty. Titles are stored as a list and
     * turned into a set, so duplicate entries collapse into one.
     */
    public static final Codec<PlayerProfile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.f_260719_.fieldOf("id").forGetter(PlayerProfile::id),
            Codec.STRING.fieldOf("name").forGetter(PlayerProfile::name),
            Codec.LONG.fieldOf("firstJoined").forGetter(PlayerProfile::firstJoined),
            Codec.LONG.fieldOf("lastSeen").forGetter(PlayerProfile::lastSeen),
            Codec.INT.fieldOf("seasons").forGetter(PlayerProfile::seasons),
            Codec.STRING.listOf().xmap(Set::copyOf, List::copyOf)
                    .optionalFieldOf("titles", Set.of()).forGetter(PlayerProfile::titles),
            // Ключи статистики произвольны
            Codec.unboundedMap(Codec.STRING, Codec.LONG)
                    .optionalFieldOf("stats", Map.of()).forGetter(PlayerProfile::stats))
            .apply(instance, PlayerProfile::new));

    public static PlayerProfile fresh(UUID id, String name, long now) {
        // A new profile uses the same timestamp for first join and last visit, and starts with
        // zero seasons.
        return new PlayerProfile(id, name, now, now, 0, Set.of(), Map.of());
    }

    /** Профиль с тем ником, под которым игрок пришёл сейчас: ники меняют, UUID нет */
    public PlayerProfile seen(String currentName, long now) {
        // firstJoined is kept, while the name and lastSeen take the current values.
        return new PlayerProfile(id, currentName, firstJoined, now, seasons, titles, stats);
    }

    public PlayerProfile withSeasons(int value) {
        return new PlayerProfile(id, name, firstJoined, lastSeen, value, titles, stats);
    }

    public PlayerProfile withTitles(Set<String> value) {
        // Copying keeps later changes to the caller's set out of the record; Set.copyOf throws on
        // null elements.
        return new PlayerProfile(id, name, firstJoined, lastSeen, seasons, Set.copyOf(value), stats);
    }

    public PlayerProfile withStats(Map<String, Long> value) {
        return new PlayerProfile(id, name, firstJoined, lastSeen, seasons, titles, Map.copyOf(value));
    }
}
