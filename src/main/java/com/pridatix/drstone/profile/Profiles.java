/*
 * Keeps an in-memory cache of profiles for online players, filled from the store on login and
 * written back on logout or server stop. The store is created lazily by the synchronized store
 * method, and onServerStopping drops it so the next start builds a fresh one. Other code reads the
 * cache through of and changes it through put.
 */
package com.pridatix.drstone.profile;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.data.SharedStorage;
import com.pridatix.drstone.network.ProxyRouting;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Кеш профилей игроков на сервере: загрузка при входе, сохранение при выходе и остановке.
 */
public final class Profiles {

    private static final String SUBDIRECTORY = "profiles";

    /** Профили игроков, которые сейчас на сервере */
    private static final Map<UUID, PlayerProfile> CACHE = new HashMap<>();

    /**
     * Null before the first store call and again after the server stops.
     */
    private static @Nullable ProfileStore store;

    private Profiles() {
    }

    /**
     * Хранилище профилей, создаётся при первом обращении.
     */
    public static synchronized ProfileStore store(MinecraftServer server) {
        if (store == null) {
            // The directory is a profiles subfolder under the root that SharedStorage.root returns
            // for this server path.
            Path dir = SharedStorage.root(server.m_6237_().toPath()).resolve(SUBDIRECTORY);
            DrStone.LOGGER.info("Профили игроков: {}", dir);
            store = new JsonProfileStore(dir);
        }
        return store;
    }

    /** Профиль игрока из кеша; {@code null}, если он не загружен */
    public static @Nullable PlayerProfile of(ServerPlayer player) {
        return CACHE.get(player.m_20148_());
    }

    /** Обновить профиль в кеше */
    public static void put(PlayerProfile profile) {
        CACHE.put(profile.id(), profile);
    }

    /** Хранилище поднимается при запуске сервера */
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        store(event.getServer());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        String name = player.m_36316_().getName();
        // The loaded or fresh profile is stamped with the current name and time before it goes
        // into the cache.
        PlayerProfile profile = store(player.f_8924_).load(player.m_20148_(), name)
                .seen(name, System.currentTimeMillis());
        CACHE.put(profile.id(), profile);
        ProxyRouting.askCurrentServer(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Removing the entry before saving keeps the cache limited to online players. A player
        // with no cached profile saves nothing.
        PlayerProfile profile = CACHE.remove(player.m_20148_());
        if (profile != null) {
            // The name is unchanged, so only lastSeen is refreshed at logout.
            store(player.f_8924_).save(profile.seen(profile.name(), System.currentTimeMillis()));
        }
    }

    /**
     * При остановке сохраняем все профили из кеша.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        if (CACHE.isEmpty()) {
            return;
        }
        ProfileStore target = store(event.getServer());
        CACHE.values().forEach(target::save);
        // The count is read before the cache is cleared, so the log shows how many profiles were
        // saved.
        DrStone.LOGGER.info("Профилей сохранено при остановке: {}", CACHE.size());
        CACHE.clear();
        store = null;
    }
}
