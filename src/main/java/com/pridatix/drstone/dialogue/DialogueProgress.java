package com.pridatix.drstone.dialogue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Какие одноразовые сцены игрок уже увидел, и метка {@code LastSeen} — когда его видели в последний раз.
 *
 * <p>Всё — во вложенном корне {@code PlayerPersisted}, который переживает смерть вместе с остальным
 * прогрессом.
 */
public final class DialogueProgress {
    private static final String ROOT = "DrStoneDialogue";
    private static final String KEY_PLAYED = "Played";
    private static final String KEY_LAST_SEEN = "LastSeen";

    private DialogueProgress() {}

    private static CompoundTag root(Player player) {
        // m_128469_ returns a new empty tag when the key is missing; it is attached only if
        // absent, so writes to it persist.
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (!player.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        }
        CompoundTag root = persisted.m_128469_(ROOT);
        // The same attach-if-missing step for this mod's own subtree.
        if (!persisted.m_128441_(ROOT)) {
            persisted.m_128365_(ROOT, root);
        }
        return root;
    }

    /** Проигрывалась ли одноразовая сцена этому игроку. */
    public static boolean hasPlayed(Player player, ResourceLocation scene) {
        // 8 — тип строкового тега
        ListTag played = root(player).m_128437_(KEY_PLAYED, 8);
        String id = scene.toString();
        for (int i = 0; i < played.size(); i++) {
            if (id.equals(played.m_128778_(i))) {
                return true;
            }
        }
        return false;
    }

    /** Помечает одноразовую сцену просмотренной; повторная отметка ничего не меняет. */
    public static void markPlayed(Player player, ResourceLocation scene) {
        if (hasPlayed(player, scene)) {
            return;
        }
        CompoundTag root = root(player);
        // The list is put back after adding, since for a missing key the read returns a detached
        // new list.
        ListTag played = root.m_128437_(KEY_PLAYED, 8);
        played.add(StringTag.m_129297_(scene.toString()));
        root.m_128365_(KEY_PLAYED, played);
    }

    /** Сбрасывает просмотренные сцены и метку последнего появления. */
    public static void reset(Player player) {
        CompoundTag root = root(player);
        root.m_128473_(KEY_PLAYED);
        root.m_128473_(KEY_LAST_SEEN);
    }

    /** Время последней отметки в миллисекундах; ноль, если отметки ещё не было. */
    public static long lastSeen(Player player) {
        // A missing key reads as 0, which matches the documented "no mark yet" result.
        return root(player).m_128454_(KEY_LAST_SEEN);
    }

    /** Запоминает текущее время как последнее появление игрока. */
    public static void touch(Player player) {
        // Wall-clock time, not game ticks, so the value is unaffected by server pauses but not by
        // clock changes.
        root(player).m_128356_(KEY_LAST_SEEN, System.currentTimeMillis());
    }
}
