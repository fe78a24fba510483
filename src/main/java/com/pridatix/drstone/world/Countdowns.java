/*
 * Tracks at most one on-screen countdown per player, keyed by UUID in a static map. A new call
 * replaces the player's old entry. Starting a countdown sends a packet at once. After that, the
 * server tick handler resends the remaining ticks every 20 server ticks and sends an off packet
 * once the value reaches 0. Night countdowns recompute their time from the level's time through
 * SunClock. Fixed countdowns compare a stored end tick with the server's tick counter. Entries for
 * players no longer on the list are dropped at update time and on logout.
 */
package com.pridatix.drstone.world;

import com.pridatix.drstone.network.CountdownPacket;
import com.pridatix.drstone.network.ModNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Обратный отсчёт на экране: раз в секунду шлём игроку подпись и
 * оставшиеся тики. Для «до ночи» время берём у мира, для заданного
 * интервала — как дедлайн в серверных тиках.
 */
public final class Countdowns {

    private static final int UPDATE_INTERVAL = 20;

    private Countdowns() {
    }

    private record Entry(Component label, long endTick, boolean untilNight) {
    }

    private static final Map<UUID, Entry> ACTIVE = new HashMap<>();

    public static void untilNight(ServerPlayer player, Component label) {
        // endTick is left at 0 because night entries never read it.
        ACTIVE.put(player.m_20148_(), new Entry(label, 0, true));
        send(player, ACTIVE.get(player.m_20148_()));
    }

    public static void forTicks(ServerPlayer player, Component label, int ticks) {
        // Math.max makes a zero or negative length a 1-tick countdown. Example: ticks 0 at server
        // tick 500 gives an end of 501.
        Entry entry = new Entry(label, player.f_8924_.m_129921_() + Math.max(1, ticks), false);
        ACTIVE.put(player.m_20148_(), entry);
        send(player, entry);
    }

    public static void clear(ServerPlayer player) {
        // The off packet is sent only if an entry existed, so clearing twice sends it once.
        if (ACTIVE.remove(player.m_20148_()) != null) {
            ModNetwork.toPlayer(player, CountdownPacket.off());
        }
    }

    public static boolean isActive(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    private static int remaining(ServerPlayer player, Entry entry) {
        if (entry.untilNight()) {
            return SunClock.ticksUntilNight(player.m_9236_().m_46468_());
        }
        // The result is clamped at 0. Example: an end of 1200 checked at 1250 gives 0, not -50.
        return (int) Math.max(0, entry.endTick() - player.f_8924_.m_129921_());
    }

    private static void send(ServerPlayer player, Entry entry) {
        ModNetwork.toPlayer(player, new CountdownPacket(entry.label(), remaining(player, entry)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Updates run only in the END phase and only when the server tick is a multiple of 20.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()
                || event.getServer().m_129921_() % UPDATE_INTERVAL != 0) {
            return;
        }
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            Entry entry = ACTIVE.get(player.m_20148_());
            if (entry == null) {
                continue;
            }
            if (remaining(player, entry) <= 0) {
                // clear removes from the map while the loop walks the player list, not the map, so
                // iteration is unaffected.
                clear(player);
            } else {
                send(player, entry);
            }
        }
        // Отсчёты вышедших игроков выкидываем.
        ACTIVE.keySet().removeIf(uuid -> event.getServer().m_6846_().m_11259_(uuid) == null);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        ACTIVE.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Any entry left from before the login is dropped and an off packet is sent, so the
            // client starts with no countdown shown.
            ACTIVE.remove(player.m_20148_());
            ModNetwork.toPlayer(player, CountdownPacket.off());
        }
    }
}
