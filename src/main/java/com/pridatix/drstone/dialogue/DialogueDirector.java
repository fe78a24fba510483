package com.pridatix.drstone.dialogue;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.cutscene.Cutscenes;
import com.pridatix.drstone.network.CutsceneTitlePacket;
import com.pridatix.drstone.network.ModNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Проигрывает сцены реплик: на каждом серверном тике двигает активные сцены и отдаёт следующую
 * реплику, когда подошла её очередь.
 */
public final class DialogueDirector {
    /**
     * Keyed by player UUID and accessed only from server tick and event handlers; entries are
     * removed when the scene ends, when the player is gone, or on logout.
     */
    private static final Map<UUID, Playback> ACTIVE = new HashMap<>();
    /** Последняя сказанная реплика фоновой сцены для каждого игрока, чтобы прохожий не повторялся. */
    private static final Map<UUID, Map<ResourceLocation, String>> LAST_BARK = new HashMap<>();

    private DialogueDirector() {}

    private static final class Playback {
        private final List<DialogueLine> lines;
        private final DialogueScene.Delivery delivery;
        private int index;
        private int ticksLeft;

        private Playback(List<DialogueLine> lines, DialogueScene.Delivery delivery) {
            this.lines = lines;
            this.delivery = delivery;
            // The first line's delay counts down before it is shown; lines are never empty here
            // because bark mode always adds one line and sequence mode takes the list as decoded.
            ticksLeft = lines.get(0).delayTicks();
        }

        /** Сколько тикать после показа {@code index}: до следующей реплики либо короткий хвост в конце. */
        private int holdTicks(int index) {
            // For the last line, TAIL_TICKS is the tail that advance waits after it, so a title stays
            // up for as long as the scene lasts.
            return index + 1 < lines.size() ? lines.get(index + 1).delayTicks() : DialogueScene.TAIL_TICKS;
        }
    }

    /**
     * Запускает сцену игроку. Подхватывает катсценную камеру сцены. Фоновая сцена всегда говорит одну
     * случайную, не повторяя прошлую. Возвращает {@code false}, если разыгрывать нечего — неизвестная сцена
     * либо одноразовая, которую игрок уже видел.
     */
    public static boolean play(ServerPlayer player, ResourceLocation sceneId, boolean force) {
        DialogueScene scene = Dialogues.get(sceneId);
        if (scene == null) {
            DrStone.LOGGER.warn("Сцены {} в паке нет — играть нечего", sceneId);
            return false;
        }
        // force only skips the check; a once-only scene is still marked as played below.
        if (scene.once() && !force && DialogueProgress.hasPlayed(player, sceneId)) {
            return false;
        }

        // The copy keeps Playback independent of the scene list; a call during playback replaces
        // the current entry for the player.
        List<DialogueLine> spoken = scene.mode() == DialogueScene.Mode.BARK
                ? List.of(pickBark(player, sceneId, scene))
                : scene.lines();
        ACTIVE.put(player.m_20148_(), new Playback(new ArrayList<>(spoken), scene.delivery()));
        if (scene.cutscene()) {
            // The cutscene runs for totalTicks. A bark shows only one line but still counts every
            // line's delay.
            Cutscenes.begin(player, scene.totalTicks(), scene.camera(), scene.fade(), scene.shader());
        }
        if (scene.once()) {
            DialogueProgress.markPlayed(player, sceneId);
        }
        return true;
    }

    /** Случайная реплика фоновой сцены, не повторяющая прошлую для этого игрока. */
    private static DialogueLine pickBark(ServerPlayer player, ResourceLocation sceneId, DialogueScene scene) {
        List<DialogueLine> lines = scene.lines();
        String last = LAST_BARK.getOrDefault(player.m_20148_(), Map.of()).get(sceneId);
        List<DialogueLine> pool = new ArrayList<>(lines);
        // With a single line the repeat filter is skipped, so the pool never ends up empty because
        // of it. An empty lines list still makes pool.get fail.
        if (lines.size() > 1 && last != null) {
            pool.removeIf(line -> line.id().equals(last));
        }
        // The player's random source picks the line, so consecutive choices differ only by
        // excluding the previous id.
        DialogueLine chosen = pool.get(player.m_217043_().m_188503_(pool.size()));
        LAST_BARK.computeIfAbsent(player.m_20148_(), key -> new HashMap<>()).put(sceneId, chosen.id());
        return chosen;
    }

    /** Играет ли игроку сейчас сцена. */
    public static boolean isBusy(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    /** Останавливает разговор и разом убирает заодно и катсценную камеру. */
    public static void stop(ServerPlayer player) {
        ACTIVE.remove(player.m_20148_());
        // Cutscenes.end is called even when no dialogue was active.
        Cutscenes.end(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Works only in the END phase; an empty map skips the player lookup entirely.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) {
            return;
        }
        MinecraftServer server = event.getServer();
        ACTIVE.entrySet().removeIf(entry -> {
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null) {
                // A player who is no longer online is dropped without calling Cutscenes.end, since
                // there is nobody to send it to.
                return true;
            }
            if (advance(player, entry.getValue())) {
                return false;
            }
            Cutscenes.end(player);
            return true;
        });
    }

    /** Двигает разговор на один тик; {@code false}, когда сцена закончилась и её пора убрать. */
    private static boolean advance(ServerPlayer player, Playback playback) {
        // Pre-decrement: a delay of 60 shows the line on the 60th tick after it starts; a delay of
        // 0 or 1 shows it on the next tick.
        if (--playback.ticksLeft > 0) {
            return true;
        }
        // Reached only after the tail has run out, which ends the scene.
        if (playback.index >= playback.lines.size()) {
            return false;
        }

        deliver(player, playback.lines.get(playback.index), playback.delivery, playback.holdTicks(playback.index));
        playback.index++;
        if (playback.index >= playback.lines.size()) {
            // Короткий хвост после последней реплики, чтобы последняя надпись дочиталась.
            playback.ticksLeft = DialogueScene.TAIL_TICKS;
            return true;
        }
        playback.ticksLeft = playback.lines.get(playback.index).delayTicks();
        return true;
    }

    /** Отдаёт одну реплику игроку и озвучивает её, если реплика записана. */
    private static void deliver(ServerPlayer player, DialogueLine line, DialogueScene.Delivery delivery, int holdTicks) {
        Component speaker = Component.m_237115_(line.speakerKey());
        Component text = Component.m_237115_(line.textKey());
        playVoice(player, line);

        if (delivery == DialogueScene.Delivery.TITLE) {
            ModNetwork.toPlayer(player, new CutsceneTitlePacket(
                    speaker.m_6881_().m_130940_(ChatFormatting.AQUA), text, holdTicks));
            return;
        }
        player.m_213846_(Component.m_237119_()
                .m_7220_(speaker.m_6881_().m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(text.m_6881_().m_130940_(ChatFormatting.WHITE)));
    }

    /**
     * Озвучивает реплику приватным пакетом — её услышит только этот игрок, в голосовом канале.
     * Реплика без записи пропускается молча.
     */
    private static void playVoice(ServerPlayer player, DialogueLine line) {
        if (!VoiceLines.isRecorded(line.id())) {
            return;
        }
        SoundEvent sound = SoundEvent.m_262824_(VoiceLines.soundId(line.id()));
        // Sent only to this player's connection at their own position, so nearby players hear
        // nothing.
        player.f_8906_.m_9829_(new ClientboundSoundPacket(
                Holder.m_205709_(sound), SoundSource.VOICE, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                1.0f, 1.0f, player.m_217043_().m_188505_()));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        ACTIVE.remove(id);
        // Clearing LAST_BARK means the first bark after logging back in may repeat the previous
        // one.
        LAST_BARK.remove(id);
    }
}
