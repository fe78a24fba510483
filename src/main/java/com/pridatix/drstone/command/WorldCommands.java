/*
 * Registers the plain /hub and /home commands, which move the caller to the hub spawn or to their
 * squad's home. Both first refuse petrified players through refuseIfPetrified, then look up the
 * target ServerLevel and move the player through the shared teleport helper. /home first asks
 * routeToOwnShard whether the squad's home lives on another shard, handing the player to
 * ProxyRouting when it does. Otherwise it fetches the home from getOrCreateHome, announcing
 * creation when the squad had no region yet.
 */
package com.pridatix.drstone.command;

import com.pridatix.drstone.InstanceRole;
import com.pridatix.drstone.network.ProxyRouting;
import com.pridatix.drstone.petrification.PetrifiedState;
import com.pridatix.drstone.world.ModDimensions;
import com.pridatix.drstone.world.SquadHome;
import com.pridatix.drstone.world.SquadId;
import com.pridatix.drstone.world.SquadRegions;
import com.pridatix.drstone.world.Squads;
import com.pridatix.drstone.world.Worlds;
import com.pridatix.drstone.world.shard.ShardIdentity;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * /hub и /home — телепорт в хаб и домой к отряду.
 *
 * /home создаёт отряду дом при первом вызове.
 */
public final class WorldCommands {

    private WorldCommands() {
    }

    /**
     * Neither command has a requires predicate, so any source reaches them.
     */
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("hub").executes(c -> hub(c.getSource())));
        event.getDispatcher().register(
                Commands.m_82127_("home").executes(c -> home(c.getSource())));
    }

    private static int hub(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        if (refuseIfPetrified(player)) {
            return 0;
        }
        // If the hub level is not present on this server, nothing moves and 0 is returned.
        ServerLevel level = source.m_81377_().m_129880_(ModDimensions.HUB);
        if (level == null) {
            // измерения хаба нет — телепортировать некуда
            source.m_81352_(Component.m_237110_("commands.drstone.no_dimension",
                    ModDimensions.HUB.m_135782_().toString()));
            return 0;
        }
        // The player arrives facing HUB_YAW, and their pitch is kept.
        teleport(player, level, ModDimensions.HUB_SPAWN, ModDimensions.HUB_YAW);
        source.m_288197_(() -> Component.m_237115_("commands.drstone.hub.welcome"), false);
        return 1;
    }

    private static int home(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        if (refuseIfPetrified(player)) {
            return 0;
        }
        MinecraftServer server = source.m_81377_();
        SquadId squad = Squads.of(player);

        // Дом отряда может быть на другом шарде: тогда не телепорт, а переход через прокси
        if (routeToOwnShard(source, player, server, squad)) {
            return 1;
        }

        // Read before getOrCreateHome so that the creating notice reflects the squad's state
        // before this call.
        boolean firstTime = !SquadRegions.get(server).hasRegion(squad);
        if (firstTime) {
            source.m_288197_(() -> Component.m_237115_("commands.drstone.home.creating"), false);
        }
        SquadHome home = Worlds.provider().getOrCreateHome(server, squad);
        ServerLevel level = server.m_129880_(home.dimension());
        // The home's dimension may not be loaded here, in which case the command fails with 0 and
        // no teleport.
        if (level == null) {
            source.m_81352_(Component.m_237110_("commands.drstone.no_dimension",
                    home.dimension().m_135782_().toString()));
            return 0;
        }
        // Unlike /hub, the player keeps their own yaw on arrival.
        teleport(player, level, home.center(), player.m_146908_());
        net.minecraft.core.BlockPos c = home.center();
        source.m_288197_(() -> Component.m_237110_("commands.drstone.home.arrived",
                c.m_123341_(), c.m_123342_(), c.m_123343_()), false);
        return 1;
    }

    /**
     * Проверяет, на этом ли сервере дом отряда.
     *
     * На хабе без шарда отряда — сообщение об ошибке. Если дом на другом шарде —
     * просим прокси перевести игрока туда. true — /home дальше не выполняется.
     */
    private static boolean routeToOwnShard(CommandSourceStack source, ServerPlayer player,
                                           MinecraftServer server, SquadId squad) {
        // There are four outcomes. An unknown home shard on a hub instance gives an error and
        // true. An unknown home shard elsewhere, an unknown current shard, or a matching shard all
        // give false, and /home continues locally. A different shard gives a notice, then
        // connect's result; for example, home "b" and here "a" leads to connect(player, "b").
        Optional<String> home = Worlds.provider().shardOf(server, squad);
        Optional<String> here = ShardIdentity.current(server);
        if (home.isEmpty() && InstanceRole.isHub()) {
            // на хабе домов нет, а шард отряда неизвестен
            source.m_81352_(Component.m_237115_("commands.drstone.home.no_shard"));
            return true;
        }
        if (home.isEmpty() || here.isEmpty() || home.get().equals(here.get())) {
            return false;
        }
        source.m_288197_(() -> Component.m_237110_("commands.drstone.home.other_shard",
                home.get()), false);
        return ProxyRouting.connect(player, home.get());
    }

    /**
     * Окаменевших не телепортируем; общая проверка для /hub и /home.
     */
    private static boolean refuseIfPetrified(ServerPlayer player) {
        if (!PetrifiedState.isPetrified(player)) {
            return false;
        }
        // The refusal goes to the player through m_5661_ rather than through the command source,
        // and true tells the caller to stop with 0.
        player.m_5661_(Component.m_237115_("commands.drstone.petrified_no_teleport"), false);
        return true;
    }

    private static void teleport(ServerPlayer player, ServerLevel level,
                                 net.minecraft.core.BlockPos pos, float yaw) {
        // The 0.5 added on X and Z puts the player in the centre of the block. Y is the block's
        // own height, and pitch is carried over unchanged.
        player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                yaw, player.m_146909_());
    }

    /** Измерение, в котором сейчас находится игрок. */
    public static ResourceKey<Level> dimensionOf(ServerPlayer player) {
        // Returns the key of the level the player is currently in. regionInfo in DrStoneCommand
        // computes the same thing inline.
        return player.m_9236_().m_46472_();
    }
}
