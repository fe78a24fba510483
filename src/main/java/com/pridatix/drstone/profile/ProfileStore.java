package com.pridatix.drstone.profile;

import java.util.UUID;

/**
 * Хранилище профилей игроков.
 */
public interface ProfileStore {

    /**
     * Профиль игрока; для никогда не виданного — свежий.
     *
     * @param currentName ник, с которым создаётся свежий профиль
     */
    PlayerProfile load(UUID id, String currentName);

    /** Сохранить профиль целиком */
    void save(PlayerProfile profile);
}
