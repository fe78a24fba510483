/*
 * Runs cutscenes on the server, one per player, stored in the static ACTIVE map keyed by UUID.
 * begin records a Shot whose deadline is the current server tick plus a clamped length, then
 * notifies the client. When a path is given, it also spawns an invisible ArmorStand at the path's
 * first frame and attaches the player's view to it. onServerTick advances every active shot once
 * per tick: it moves the camera, sends due fades, sends the shader on tick 0, pulls static-scene
 * players back to the anchor, and ends shots at their deadline. end, login, logout and a final
 * prune remove entries.
 */
package com.pridatix.drstone.cutscene;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.DrStoneConfig;
import com.pridatix.drstone.network.CutsceneFadePacket;
import com.pridatix.drstone.network.CutscenePacket;
import com.pridatix.drstone.network.CutsceneShaderPacket;
import com.pridatix.drstone.network.ModNetwork;
import com.pridatix.drstone.petrification.PetrifiedState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Катсцены на серверной стороне. {@link #begin} запускает сцену, {@link #end} и
 * выход игрока её снимают. Без пути камеры игрок удерживается на якоре телепортом;
 * с путём вид игрока переводится на невидимый {@code ArmorStand}, который движется
 * по {@link CameraPath}.
 */
public final class Cutscenes {

    private static final double DRIFT = 0.5D;
    // интервал проверки положения игрока относительно якоря, в тиках
    private static final int ANCHOR_INTERVAL = 10;

    /**
     * Активная сцена игрока: якорь (измерение, позиция, углы), дедлайн,
     * путь камеры, график затемнений и шейдер.
     */
    private static final class Shot {
        private final ResourceKey<Level> dimension;
        private final Vec3 anchor;
        private final float yaw;
        private final float pitch;
        /**
         * Absolute server tick, compared against the server tick counter in onServerTick.
         */
        private final long deadline;
        /** Траектория камеры; {@code null} — статичная сцена. */
        @Nullable
        private final CameraPath path;
        /** Затемнения экрана по тикам. */
        private final List<FadeStep> fade;
        /** Шейдер, включаемый на первом тике сцены. */
        private final Optional<ResourceLocation> shader;
        /**
         * Сущность-камера; {@code null}, если пути нет или камеру не удалось создать.
         */
        @Nullable
        private ArmorStand camera;
        /** Тики от старта — индекс кадра в {@link #path}. */
        private int tick;

        private Shot(ResourceKey<Level> dimension, Vec3 anchor, float yaw, float pitch,
                     long deadline, @Nullable CameraPath path, List<FadeStep> fade,
                     Optional<ResourceLocation> shader) {
            this.dimension = dimension;
            this.anchor = anchor;
            this.yaw = yaw;
            this.pitch = pitch;
            this.deadline = deadline;
            this.path = path;
            this.fade = fade;
            this.shader = shader;
        }
    }

    /**
     * A later begin for the same player replaces the entry and releases its camera. Entries are
     * removed by end, login, logout and the prune at the end of each server tick.
     */
    private static final Map<UUID, Shot> ACTIVE = new HashMap<>();

    private Cutscenes() {
    }

    /** Запускает сцену; длительность ограничена настройкой {@code cutsceneMaxSeconds}. */
    public static void begin(ServerPlayer player, int durationTicks, List<CameraShot> shots,
                             List<FadeStep> fade, Optional<ResourceLocation> shader) {
        // Petrified players get no scene at all, and no packet is sent.
        if (PetrifiedState.isPetrified(player)) {
            DrStone.LOGGER.debug(
                "Катсцена для {} не начата: игрок окаменел", player.m_36316_().getName());
            return;
        }
        // The config is in seconds, at 20 ticks each. With 30 seconds the cap is 600, so a request
        // for 900 is cut to 600 with a warning. A request of 0 or less still runs for 1 tick.
        int cap = DrStoneConfig.CONFIG.cutsceneMaxSeconds.get() * 20;
        int length = Math.max(1, Math.min(durationTicks, cap));
        if (durationTicks > cap) {
            DrStone.LOGGER.warn(
                "Катсцена для {} просила {} тиков — урезана до {}",
                player.m_36316_().getName(), durationTicks, cap);
        }
        Vec3 anchor = player.m_20182_();
        // An empty shot list means a static scene. The check also matters because CameraPath
        // rejects an empty list.
        CameraPath path = shots.isEmpty() ? null
            : new CameraPath(shots, anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, player.m_146908_());
        Shot shot = new Shot(player.m_9236_().m_46472_(), anchor,
            player.m_146908_(), player.m_146909_(),
            player.f_8924_.m_129921_() + length, path, List.copyOf(fade), shader);
        Shot previous = ACTIVE.put(player.m_20148_(), shot);
        if (previous != null) {
            releaseCamera(player, previous);
        }
        if (path == null) {
            // статичная сцена: клиент получает углы якоря
            ModNetwork.toPlayer(player, new CutscenePacket(true, true,
                player.m_146908_(), player.m_146909_()));
            return;
        }
        // сцена с путём: камера создаётся в первом кадре и сразу назначается игроку
        ModNetwork.toPlayer(player, CutscenePacket.withPath());
        // If spawnCamera returns null, attachCamera does nothing and the shot keeps camera null.
        // onServerTick then holds the player at the anchor as if the scene were static.
        shot.camera = spawnCamera(player, path.frameAt(0));
        attachCamera(player, shot);
    }

    /**
     * Переводит вид игрока на камеру сцены и ставит игрока на якорь.
     */
    private static void attachCamera(ServerPlayer player, Shot shot) {
        if (shot.camera == null) {
            return;
        }
        player.m_9213_(shot.camera);
        Vec3 a = shot.anchor;
        player.f_8906_.m_9774_(a.f_82479_, a.f_82480_, a.f_82481_, shot.yaw, shot.pitch);
    }

    /** Снимает сцену: камера убирается, вид возвращается игроку, клиенту — сброс. */
    public static void end(ServerPlayer player) {
        // Removing first makes repeated calls harmless, since a second call finds no shot and
        // returns.
        Shot shot = ACTIVE.remove(player.m_20148_());
        if (shot == null) {
            return;
        }
        releaseCamera(player, shot);
        ModNetwork.toPlayer(player, CutscenePacket.off());
    }

    /** Идёт ли у игрока сейчас сцена. */
    public static boolean isActive(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase runs the logic once per server tick.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) {
            return;
        }
        long now = event.getServer().m_129921_();
        // The check uses the absolute server tick, not the scene tick, so the first anchor check
        // can come anywhere from 0 to 9 ticks after the start.
        boolean checkAnchors = now % ANCHOR_INTERVAL == 0L;
        // The loop iterates the player list, not ACTIVE, so end() can remove map entries inside
        // it.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            Shot shot = ACTIVE.get(player.m_20148_());
            if (shot == null) {
                continue;
            }
            // The deadline is checked before the frame is advanced, so a scene samples at most its
            // clamped length of frames.
            if (now >= shot.deadline) {
                end(player);
                continue;
            }
            // Post-increment makes the first frame index 0, matching path.frameAt(0) used at
            // spawn.
            int t = shot.tick++;
            moveCamera(shot, t);
            fireFades(player, shot, t);
            if (t == 0) {
                // шейдер включается на первом тике сцены
                shot.shader.ifPresent(effect ->
                    ModNetwork.toPlayer(player, new CutsceneShaderPacket(effect)));
            }
            // без камеры игрок удерживается на якоре: проверка каждые ANCHOR_INTERVAL тиков
            if (checkAnchors && shot.camera == null) {
                hold(player, shot);
            }
        }
        // Drops entries whose UUID no longer resolves to an online player.
        ACTIVE.keySet().removeIf(id -> event.getServer().m_6846_().m_11259_(id) == null);
    }

    /**
     * Создаёт невидимый {@code ArmorStand}-маркер в первом кадре пути.
     * {@code null} — если уровень не серверный или сущность не создалась.
     */
    @Nullable
    private static ArmorStand spawnCamera(ServerPlayer player, CameraPath.Frame shot) {
        // Any other level yields null, and the scene then continues without a camera.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        ArmorStand camera = EntityType.f_20529_.m_20615_(level);
        if (camera == null) {
            DrStone.LOGGER.error(
                "Не удалось создать камеру для {} — сцена пойдёт без съёмки",
                player.m_36316_().getName());
            return null;
        }
        camera.m_6842_(true);
        camera.m_20242_(true);
        camera.m_20331_(true);
        camera.m_20225_(true);
        // The stand's saved data is round-tripped to set the Marker, NoBasePlate and Invisible
        // flags, then loaded back into the entity.
        CompoundTag tag = camera.m_20240_(new CompoundTag());
        tag.m_128379_("Marker", true);
        tag.m_128379_("NoBasePlate", true);
        tag.m_128379_("Invisible", true);
        camera.m_20258_(tag);
        // The stand is positioned before it is added to the level, so it appears at the first
        // frame.
        place(camera, shot);
        level.m_7967_(camera);
        return camera;
    }

    private static void moveCamera(Shot shot, int tick) {
        // Static scenes and scenes whose camera failed to spawn skip movement.
        if (shot.path == null || shot.camera == null) {
            return;
        }
        place(shot.camera, shot.path.frameAt(tick));
    }

    private static void fireFades(ServerPlayer player, Shot shot, int tick) {
        // A fade fires only on a tick exactly equal to atTick. A step whose atTick is at or beyond
        // the scene length never fires, and steps with the same atTick are all sent.
        for (FadeStep step : shot.fade) {
            if (step.atTick() == tick) {
                ModNetwork.toPlayer(player, CutsceneFadePacket.of(step));
            }
        }
    }

    /** Ставит камеру так, чтобы её глаза оказались в точке кадра. */
    private static void place(ArmorStand camera, CameraPath.Frame frame) {
        // Subtracting the stand's eye height puts its eye, not its feet, at the frame point.
        camera.m_7678_(frame.x(), frame.y() - camera.m_20192_(), frame.z(),
            frame.yaw(), frame.pitch());
        camera.m_5616_(frame.yaw());
    }

    /** Возвращает вид игроку и убирает камеру, если она была. */
    private static void releaseCamera(ServerPlayer player, Shot shot) {
        // The view is handed back to the player even for static scenes, where it was never moved.
        player.m_9213_(player);
        if (shot.camera != null) {
            // The teleport back to the anchor only happens when a camera existed.
            shot.camera.m_146870_();
            Vec3 a = shot.anchor;
            player.f_8906_.m_9774_(a.f_82479_, a.f_82480_, a.f_82481_, shot.yaw, shot.pitch);
        }
    }

    /** Удерживает игрока на {@code anchor}. */
    private static void hold(ServerPlayer player, Shot shot) {
        boolean sameDimension = player.m_9236_().m_46472_().equals(shot.dimension);
        // A player still in the anchor dimension and within the 0.25 test is left where they are.
        if (sameDimension && player.m_20182_().m_82557_(shot.anchor) <= 0.25D) {
            return;
        }
        Vec3 a = shot.anchor;
        if (sameDimension) {
            // в том же измерении — телепорт обратно на якорь
            player.f_8906_.m_9774_(a.f_82479_, a.f_82480_, a.f_82481_, shot.yaw, shot.pitch);
            return;
        }
        // игрок в другом измерении: сцена завершается, игрок возвращается на якорь,
        // если измерение якоря ещё существует
        ServerLevel level = player.f_8924_.m_129880_(shot.dimension);
        if (level == null) {
            end(player);
            return;
        }
        end(player);
        player.m_8999_(level, a.f_82479_, a.f_82480_, a.f_82481_, shot.yaw, shot.pitch);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // при входе сбрасывается возможное состояние сцены на клиенте
        if (event.getEntity() instanceof ServerPlayer player) {
            // A stale entry is dropped here without removing its camera, and the client is told to
            // leave cutscene mode.
            ACTIVE.remove(player.m_20148_());
            ModNetwork.toPlayer(player, CutscenePacket.off());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // при выходе убирается камера сцены
        Shot shot = ACTIVE.remove(event.getEntity().m_20148_());
        if (shot != null && shot.camera != null) {
            shot.camera.m_146870_();
        }
    }
}
