/*
 * Enforces land ownership for players using LandStatus values from Worlds.provider(). A player
 * tick, checked every 10th tick, records the last allowed position or pushes the player out of
 * blocked land. Block break, entity place and right-click events are cancelled through denied().
 * Operators (m_20310_(2)), creative and spectator players are exempt everywhere. The two maps are
 * instance fields, so the handlers only work on a registered instance, and logout clears both maps
 * for that player.
 */
package com.pridatix.drstone.world;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.DrStoneConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Границы регионов: запрет ломать, ставить и открывать ПКМ блоки
 * на чужой земле и выталкивание оттуда игроков.
 */
public class RegionGuard {

    /** Проверка позиции раз в полсекунды. */
    private static final int CHECK_INTERVAL = 10;

    /** Сообщение — не чаще раза в две секунды. */
    private static final int MESSAGE_INTERVAL = 40;

    /** Последняя разрешённая позиция игрока — туда и возвращаем. */
    private final Map<UUID, GlobalPos> lastAllowed = new HashMap<>();
    /**
     * The player's own tick count at the last push-out message, used to rate-limit messages.
     */
    private final Map<UUID, Integer> lastMessageTick = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server-side players is checked.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!DrStoneConfig.CONFIG.enforceRegionBorders.get()) {
            return;
        }
        // Example: checks run on ticks 0, 10, 20 of f_19797_, so up to 9 ticks can pass inside
        // blocked land.
        if (player.f_19797_ % CHECK_INTERVAL != 0) {
            return;
        }

        BlockPos pos = player.m_20183_();
        ResourceKey<Level> dimension = player.m_9236_().m_46472_();
        LandStatus status = blockingStatus(player, dimension, pos);

        if (status == null) {
            // The position is overwritten on every allowed check, so the return point is at most
            // one check interval old.
            lastAllowed.put(player.m_20148_(), GlobalPos.m_122643_(dimension, pos));
        } else {
            pushOut(player, status);
        }
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (denied(event.getPlayer(), event.getLevel(), event.getPos())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Only placements by a Player are checked. Other entities placing blocks are never blocked
        // here.
        if (event.getEntity() instanceof Player player && denied(player, event.getLevel(), event.getPos())) {
            event.setCanceled(true);
        }
    }

    /** Двери, сундуки и всё прочее, что открывается ПКМ. */
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (denied(event.getEntity(), event.getLevel(), event.getPos())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        lastAllowed.remove(event.getEntity().m_20148_());
        lastMessageTick.remove(event.getEntity().m_20148_());
    }

    /**
     * Статус блокирующей земли или {@code null}, если доступ разрешён.
     */
    @Nullable
    private static LandStatus blockingStatus(ServerPlayer player, ResourceKey<Level> dimension, BlockPos pos) {
        // An exempt player gets null, so they are never pushed out and never denied.
        GameType mode = player.f_8941_.m_9290_();
        // Операторы, креатив и наблюдатели — вне правил владений.
        if (player.m_20310_(2) || mode == GameType.CREATIVE || mode == GameType.SPECTATOR) {
            return null;
        }
        LandStatus status = Worlds.provider().statusAt(player.f_8924_, Squads.of(player), dimension, pos);
        // Only FOREIGN and RESERVED give a non-null result.
        return status.allowsAccess() ? null : status;
    }

    private static Component reason(LandStatus status) {
        // RESERVED has its own message, and every other blocking status uses the foreign message.
        return Component.m_237115_(status == LandStatus.RESERVED
                ? "message.drstone.region.reserved"
                : "message.drstone.region.foreign");
    }

    /** Запрещено ли действие; при запрете игрок получает сообщение. */
    private static boolean denied(@Nullable Player player, LevelAccessor level, BlockPos pos) {
        // With enforcement off, nothing is denied. The tick check has its own separate config
        // guard.
        if (!DrStoneConfig.CONFIG.enforceRegionBorders.get()) {
            return false;
        }
        // A null or non-server player, or an accessor that is not a Level, is always allowed.
        if (!(player instanceof ServerPlayer serverPlayer) || !(level instanceof Level realLevel)) {
            return false;
        }
        if (level.m_5776_()) {
            return false;
        }
        LandStatus status = blockingStatus(serverPlayer, realLevel.m_46472_(), pos);
        if (status == null) {
            return false;
        }
        // Unlike the push-out message, this one is not rate-limited, so it is sent on every denied
        // action.
        serverPlayer.m_5661_(reason(status), true);
        return true;
    }

    private void pushOut(ServerPlayer player, LandStatus status) {
        GlobalPos back = lastAllowed.get(player.m_20148_());
        MinecraftServer server = player.f_8924_;
        ServerLevel target = null;
        BlockPos pos = null;
        // The fallback order is the last allowed position, then the hub spawn. A stored dimension
        // that no longer loads also falls back to the hub.
        if (back != null) {
            target = server.m_129880_(back.m_122640_());
            pos = back.m_122646_();
        }
        if (target == null) {
            target = server.m_129880_(ModDimensions.HUB);
            pos = ModDimensions.HUB_SPAWN;
        }
        if (target == null) {
            DrStone.LOGGER.error("{} в чужом регионе, но вернуть некуда: нет ни прошлой позиции, ни хаба",
                    player.m_36316_().getName());
            return;
        }

        // 0.5 is added to x and z to place the player at the block's centre, and the current
        // rotation is kept.
        player.m_8999_(target, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(),
                player.m_146909_());

        Integer last = lastMessageTick.get(player.m_20148_());
        // Teleporting happens on every check, but the message is limited to once per 40 of the
        // player's ticks; a respawned player's tick count starts again below the stored one.
        if (last == null || player.f_19797_ < last || player.f_19797_ - last >= MESSAGE_INTERVAL) {
            lastMessageTick.put(player.m_20148_(), player.f_19797_);
            player.m_5661_(reason(status), true);
        }
    }
}
