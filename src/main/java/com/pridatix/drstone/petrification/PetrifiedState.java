/*
 * Keeps a player's petrification mark as a compound nested inside the player's persisted data,
 * holding the active flag, statue position, statue dimension id and the game mode from before
 * petrification. Each accessor goes through root, which attaches missing tags on demand, so even
 * reads leave an empty compound behind. Only set and clear write the fields, and copy moves the
 * whole compound to another player object during the death clone.
 */
package com.pridatix.drstone.petrification;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * Метка окаменения игрока:
 * хранится в {@code player.getPersistentData['PlayerPersisted']['DrStonePetrified']}.
 */
public final class PetrifiedState {

    private static final String ROOT = "DrStonePetrified";
    private static final String KEY_ACTIVE = "Active";
    private static final String KEY_POS = "StatuePos";
    private static final String KEY_DIM = "StatueDim";
    private static final String KEY_PREV_MODE = "PrevGameMode";

    private PetrifiedState() {}

    private static CompoundTag root(Player player) {
        // m_128469_ yields a fresh empty tag when the key is absent, so each level is attached
        // only if it was missing; otherwise writes to data would be lost.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (!player.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG)) {
            player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        }
        CompoundTag data = persisted.m_128469_(ROOT);
        if (!persisted.m_128441_(ROOT)) {
            persisted.m_128365_(ROOT, data);
        }
        return data;
    }

    public static boolean isPetrified(Player player) {
        // A missing flag reads as false, so a player with no mark is not petrified.
        return root(player).m_128471_(KEY_ACTIVE);
    }

    public static void set(Player player, BlockPos statuePos,
                           ResourceKey<Level> dimension, GameType previousMode) {
        CompoundTag data = root(player);
        data.m_128379_(KEY_ACTIVE, true);
        data.m_128365_(KEY_POS, NbtUtils.m_129224_(statuePos));
        data.m_128359_(KEY_DIM, dimension.m_135782_().toString());
        data.m_128359_(KEY_PREV_MODE, previousMode.m_46405_());
    }

    public static void clear(Player player) {
        CompoundTag data = root(player);
        // The compound stays, with Active false, so copy still finds and carries it.
        data.m_128379_(KEY_ACTIVE, false);
        data.m_128473_(KEY_POS);
        data.m_128473_(KEY_DIM);
        data.m_128473_(KEY_PREV_MODE);
    }

    @Nullable
    public static BlockPos getStatuePos(Player player) {
        CompoundTag data = root(player);
        return data.m_128441_(KEY_POS)
                ? NbtUtils.m_129239_(data.m_128469_(KEY_POS)) : null;
    }

    @Nullable
    public static ResourceKey<Level> getStatueDimension(Player player) {
        CompoundTag data = root(player);
        if (!data.m_128441_(KEY_DIM)) return null;
        // An unparsable id yields null and is treated like a missing dimension.
        ResourceLocation id = ResourceLocation.m_135820_(data.m_128461_(KEY_DIM));
        return id == null ? null : ResourceKey.m_135785_(Registries.f_256858_, id);
    }

    public static GameType getPreviousGameMode(Player player) {
        CompoundTag data = root(player);
        // A missing or unknown name falls back to SURVIVAL, which is what happens after clear.
        return GameType.m_46402_(data.m_128461_(KEY_PREV_MODE), GameType.SURVIVAL);
    }

    public static void copy(Player from, Player to) {
        CompoundTag src = from.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // Nothing happens if the source has no mark; reading the source attaches no tags.
        if (!src.m_128441_(ROOT)) return;
        CompoundTag dstPersisted = to.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        dstPersisted.m_128365_(ROOT, src.m_128469_(ROOT).m_6426_());
        // Attached back in case m_128469_ created the destination's persisted tag empty.
        to.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, dstPersisted);
    }
}
