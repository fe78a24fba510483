/*
 * Turns a player's death into petrification: the nearest free two-cell spot gets a statue, the
 * statue's block entity captures the player, and a persistent mark records the statue position,
 * dimension and previous game mode. onClone carries the mark to the respawned player object, and
 * respawn and login then lock the player into spectator mode above the statue. Every tenth tick a
 * petrified player found outside the configured leash radius, or in another dimension, is moved
 * back. Revival goes through revive, called by the statue block or by forceUnpetrify, which
 * restores the player's items, clears the mark and removes the statue.
 */
package com.pridatix.drstone.petrification;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.DrStoneConfig;
import com.pridatix.drstone.dialogue.DialogueTriggers;
import com.pridatix.drstone.registry.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PetrificationHandler {

    /**
     * Period of the leash check in onPlayerTick: with 10, it runs only when the player's tick
     * counter is a multiple of 10.
     */
    private static final int LEASH_CHECK_INTERVAL = 10;

    /** Смертельный удар: блок статуи на месте смерти + окаменение. */
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!DrStoneConfig.CONFIG.petrificationEnabled.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // The search starts at the death block; null means no free two-cell spot within the
        // configured radius, and the death then proceeds as usual.
        BlockPos statuePos = findStatuePos(level, player.m_20183_());
        if (statuePos == null) {
            DrStone.LOGGER.warn(
                    "Некуда поставить статую для {} у {} — смерть обычная",
                    player.m_36316_().getName(), player.m_20183_());
            return;
        }

        PetrifiedStatueBlock.place(level, statuePos, ModBlocks.PETRIFIED_STATUE.get());
        // If the placed lower cell has no statue block entity, both cells are removed again so no
        // empty statue stays behind and the death stays ordinary.
        if (!(level.m_7702_(statuePos) instanceof PetrifiedStatueBlockEntity statue)) {
            PetrifiedStatueBlock.remove(level, statuePos);
            DrStone.LOGGER.error(
                    "Статуя без блок-сущности в {} — смерть обычная", statuePos);
            return;
        }

        // The statue captures the player before the mark is set; the current game mode is stored
        // so revive can restore it later.
        statue.capture(player);
        PetrifiedState.set(player, statuePos, level.m_46472_(), player.f_8941_.m_9290_());
        DrStone.LOGGER.info("Окаменел: {} в {} {}",
                player.m_36316_().getName(), level.m_46472_().m_135782_(), statuePos);
    }

    /** Опыт при окаменении не выпадает. */
    @SubscribeEvent
    public void onExperienceDrop(LivingExperienceDropEvent event) {
        // Only petrified players lose the experience drop; any other death drops experience as
        // usual.
        if (event.getEntity() instanceof ServerPlayer player && PetrifiedState.isPetrified(player)) {
            event.setCanceled(true);
        }
    }

    /** После смерти переносит метку окаменения в нового игрока. */
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        // Only clones caused by death carry the mark; the original's capabilities are revived for
        // the copy and invalidated again after it.
        if (!event.isWasDeath()) return;
        event.getOriginal().reviveCaps();
        PetrifiedState.copy(event.getOriginal(), event.getEntity());
        event.getOriginal().invalidateCaps();
    }

    /** После респавна окаменевший снова заперт у статуи. */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) lockIfPetrified(player);
    }

    /** Если игрок вышел из игры во время окаменения — подтверждаем статус при заходе. */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) lockIfPetrified(player);
    }

    /** Окаменевший держится у статуи: при выходе за радиус привязки возвращаем его к ней. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Cheap checks come first: END phase only, server players only, every LEASH_CHECK_INTERVAL
        // ticks, and only then the mark is read.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % LEASH_CHECK_INTERVAL != 0) return;
        if (!PetrifiedState.isPetrified(player)) return;

        // A petrified spectator viewing through another entity is switched back to its own view on
        // each check.
        if (player.m_8954_() != player) {
            player.m_9213_(player); // вернуть камеру на самого игрока
        }
        BlockPos statue = PetrifiedState.getStatuePos(player);
        ResourceKey<Level> dim = PetrifiedState.getStatueDimension(player);
        // A mark missing its position or dimension is not pulled back here; lockIfPetrified is
        // where such a mark gets cleared.
        if (statue == null || dim == null) return;

        int radius = DrStoneConfig.CONFIG.petrifiedLeashRadius.get();
        boolean sameDimension = player.m_9236_().m_46472_().equals(dim);
        // Compared squared: with radius 16, a squared distance of 256 or less keeps the player in
        // place; the long cast keeps radius * radius from overflowing int.
        if (sameDimension && player.m_20183_().m_123331_(statue) <= (long) radius * radius) return;

        // If the server has no level for the stored key, the pull-back is skipped for this check.
        ServerLevel level = player.f_8924_.m_129880_(dim);
        if (level == null) return;
        // Target is the centre of the statue's lower block, one block up, keeping the current
        // rotation.
        player.m_8999_(level, statue.m_123341_() + 0.5, statue.m_123342_() + 1.0,
                statue.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
    }

    /** Окаменевшего снова переводим в наблюдателя и ставим над статуей. */
    private void lockIfPetrified(ServerPlayer player) {
        if (!PetrifiedState.isPetrified(player)) return;
        BlockPos pos = PetrifiedState.getStatuePos(player);
        ResourceKey<Level> dim = PetrifiedState.getStatueDimension(player);
        // A mark that cannot point at a statue is dropped, which lets the player play normally
        // instead of staying locked.
        if (pos == null || dim == null) {
            // метка есть, но позиции или измерения статуи нет
            DrStone.LOGGER.warn("У {} стоит метка окаменения без статуи — снимаем",
                    player.m_36316_().getName());
            PetrifiedState.clear(player);
            return;
        }
        ServerLevel level = player.f_8924_.m_129880_(dim);
        if (level == null) {
            DrStone.LOGGER.warn("Измерение {} недоступно — метка окаменения с {} снята",
                    dim.m_135782_(), player.m_36316_().getName());
            PetrifiedState.clear(player);
            return;
        }
        // Spectator mode is set first, then the player is moved to the same centre-plus-one spot
        // the leash uses.
        player.m_143403_(GameType.SPECTATOR);
        player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        player.m_5661_(Component.m_237115_("message.drstone.petrified"), false);
    }

    /** Возвращает игрока к жизни из статуи; false, если статуя не смогла вернуть его вещи. */
    public static boolean revive(ServerPlayer player, ServerLevel level, BlockPos pos,
                                 PetrifiedStatueBlockEntity statue) {
        // If restoreTo fails nothing else changes: mark, statue and game mode stay, and the caller
        // gets false.
        if (!statue.restoreTo(player)) return false;

        // Must be read before clear, which deletes the key and would make the getter fall back to
        // SURVIVAL.
        GameType previous = PetrifiedState.getPreviousGameMode(player);
        PetrifiedState.clear(player);
        // The statue is removed before the move, so the player lands at the lower cell's own
        // height where the statue stood.
        PetrifiedStatueBlock.remove(level, pos);
        player.m_143403_(previous);
        player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_(),
                pos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        // Health is filled to the value of m_21233_, and the food data gets 10.
        player.m_21153_(player.m_21233_());
        player.m_36324_().m_38705_(10);
        player.m_5661_(Component.m_237115_("message.drstone.revived"), false);
        DialogueTriggers.onRevived(player);
        DrStone.LOGGER.info("Оживлён: {} в {}", player.m_36316_().getName(), pos);
        return true;
    }

    /**
     * Outcome of forceUnpetrify, so the caller can tell a real revival from a bare removal of the
     * mark.
     */
    public enum UnpetrifyResult {
        /** Игрок не был окаменевшим. */
        NOT_PETRIFIED,
        /** Штатное оживление по сохранённому инвентарю и опыту. */
        REVIVED,
        /** Статуя не найдена: метка снята, инвентарь и опыт не восстановлены. */
        CLEARED_WITHOUT_STATUE,
    }

    /**
     * Принудительное снятие окаменения: сначала пробует обычное оживление через статую,
     * иначе просто снимает метку и возвращает прежний режим игры.
     */
    public static UnpetrifyResult forceUnpetrify(ServerPlayer player) {
        if (!PetrifiedState.isPetrified(player)) return UnpetrifyResult.NOT_PETRIFIED;

        BlockPos pos = PetrifiedState.getStatuePos(player);
        ResourceKey<Level> dim = PetrifiedState.getStatueDimension(player);
        // level stays null when either stored value is missing or the server has no such level,
        // which sends the flow to the fallback.
        ServerLevel level = pos != null && dim != null ? player.f_8924_.m_129880_(dim) : null;
        // Short-circuiting tries revive only on an existing statue block entity; a false from
        // revive also falls through to the fallback.
        if (level != null
                && level.m_7702_(pos) instanceof PetrifiedStatueBlockEntity statue
                && revive(player, level, pos, statue)) {
            return UnpetrifyResult.REVIVED;
        }

        // Статуи нет, измерение недоступно или оживление не удалось: только снимаем метку.
        GameType previous = PetrifiedState.getPreviousGameMode(player);
        PetrifiedState.clear(player);
        player.m_143403_(previous);
        player.m_5661_(Component.m_237115_("message.drstone.revived"), false);
        DialogueTriggers.onRevived(player);
        // dim may be null here, so "?" is logged in its place; pos may be null too and is logged
        // as is.
        DrStone.LOGGER.warn("Принудительно снято окаменение с {}: статуя в {} {} не найдена, инвентарь и опыт не восстановлены",
                player.m_36316_().getName(), dim == null ? "?" : dim.m_135782_(), pos);
        return UnpetrifyResult.CLEARED_WITHOUT_STATUE;
    }

    // ----- поиск свободного места под статую -----

    @Nullable
    private static BlockPos findStatuePos(ServerLevel level, BlockPos death) {
        // Lower cells range from minY to maxY so the upper cell still fits: if m_151558_ returns
        // 320, maxY is 318 and the upper cell sits at 319.
        int minY = level.m_141937_();
        int maxY = level.m_151558_() - 2; // статуя в двух ячейках: low + 1
        // высоту смерти прижимаем к допустимому диапазону
        BlockPos start = new BlockPos(death.m_123341_(),
                Math.max(minY, Math.min(maxY, death.m_123342_())), death.m_123343_());
        if (isFree(level, start)) return start;

        int radius = DrStoneConfig.CONFIG.statueSearchRadius.get();
        // расширяющиеся кубические оболочки вокруг места смерти — статуя встаёт как можно ближе
        for (int r = 1; r <= radius; r++) {
            for (int dx = -r; dx <= r; dx++)
                for (int dy = -r; dy <= r; dy++)
                    for (int dz = -r; dz <= r; dz++) {
                        // Only cells on the surface of the cube of side 2r+1 are tested, since
                        // inner cells were covered by smaller r; for r = 1 that is 26 of 27 cells,
                        // skipping the centre already tested.
                        if (Math.abs(dx) != r && Math.abs(dy) != r && Math.abs(dz) != r) continue;
                        BlockPos candidate = start.m_7918_(dx, dy, dz);
                        // Out-of-range candidates are skipped, not clamped, so shells near the
                        // height bounds test fewer cells.
                        if (candidate.m_123342_() < minY || candidate.m_123342_() > maxY) continue;
                        // The first free cell in the nearest shell wins, with ties settled by loop
                        // order starting at dx = -r, dy = -r, dz = -r.
                        if (isFree(level, candidate)) return candidate;
                    }
        }
        return null;
    }

    private static boolean isFree(ServerLevel level, BlockPos pos) {
        // Both the lower cell and the one above it must pass, matching the two cells that place
        // writes.
        return isCellFree(level, pos) && isCellFree(level, pos.m_7494_());
    }

    private static boolean isCellFree(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Any of the three checks makes a cell usable, and place overwrites whatever these checks
        // accept.
        return state.m_60795_() || state.m_247087_() || state.m_60713_(Blocks.f_49990_);
    }
}
