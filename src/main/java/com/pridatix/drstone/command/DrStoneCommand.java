/*
 * Registers one /drstone command tree with Brigadier and sends each subcommand to a private static
 * handler. Each handler reads its arguments, calls into the mod's petrification, region, hub,
 * dialogue, cutscene, profile, proxy, dimension or countdown code, and reports back to the command
 * source. The int each handler returns becomes the command result: usually the number of targets
 * actually affected, or 1 and 0 for single actions. Most branches sit behind a requires predicate
 * on m_6761_ with 2 or 3. The region branch has none, and neither does the bare profile form,
 * though its targets form does. The class keeps no state; every handler works only from its
 * arguments and the services it calls.
 */
package com.pridatix.drstone.command;

import com.pridatix.drstone.DrStoneConfig;
import com.pridatix.drstone.cutscene.Cutscenes;
import com.pridatix.drstone.dialogue.DialogueDirector;
import com.pridatix.drstone.dialogue.DialogueProgress;
import com.pridatix.drstone.dialogue.Dialogues;
import com.pridatix.drstone.network.ProxyRouting;
import com.pridatix.drstone.petrification.PetrificationHandler;
import com.pridatix.drstone.profile.PlayerProfile;
import com.pridatix.drstone.profile.Profiles;
import com.pridatix.drstone.world.Countdowns;
import com.pridatix.drstone.world.LandStatus;
import com.pridatix.drstone.world.ModDimensions;
import com.pridatix.drstone.world.SquadId;
import com.pridatix.drstone.world.SquadRegions;
import com.pridatix.drstone.world.Squads;
import com.pridatix.drstone.world.Worlds;
import com.pridatix.drstone.world.dim.DynamicDimensions;
import com.pridatix.drstone.world.hub.HubBuilder;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * /drstone — служебные команды: окаменение, регионы, хаб, диалоги, катсцены,
 * профили, переходы между серверами, измерения и таймеры.
 */
public final class DrStoneCommand {

    /**
     * Static holder that is never instantiated.
     */
    private DrStoneCommand() {
    }

    /**
     * Called with the RegisterCommandsEvent and adds the whole /drstone tree in a single register
     * call, so every subcommand below belongs to the same root literal.
     */
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Short forms supply defaults. Bare profile and bare route act on a one-element List.of
        // built from the source's m_81375_() result, and dimension create without from copies
        // ModDimensions.HUB. Brigadier bounds the timer seconds argument to 1..3600 before
        // timerSeconds runs. The scene argument only suggests ids from Dialogues.ids(), so any id
        // is accepted here and playDialogue does the real check.
        event.getDispatcher().register(
                Commands.m_82127_("drstone")
                        .then(Commands.m_82127_("unpetrify")
                                .requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(c -> unpetrify(c.getSource(),
                                                EntityArgument.m_91477_(c, "targets")))))
                        // /drstone region — где стою, чей регион, где он на миру
                        .then(Commands.m_82127_("region")
                                .executes(c -> regionInfo(c.getSource())))
                        // /drstone hub rebuild — пересобрать уже построенный хаб
                        .then(Commands.m_82127_("hub")
                                .requires(s -> s.m_6761_(2))
                                .then(Commands.m_82127_("rebuild")
                                        .executes(c -> rebuildHub(c.getSource()))))
                        // /drstone dialogue play <scene> <targets> | reset <targets>
                        .then(Commands.m_82127_("dialogue")
                                .requires(s -> s.m_6761_(2))
                                .then(Commands.m_82127_("play")
                                        .then(Commands.m_82129_("scene", ResourceLocationArgument.m_106984_())
                                                .suggests((c, b) -> SharedSuggestionProvider
                                                        .m_82926_(Dialogues.ids(), b))
                                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                        .executes(c -> playDialogue(c.getSource(),
                                                                ResourceLocationArgument.m_107011_(c, "scene"),
                                                                EntityArgument.m_91477_(c, "targets"))))))
                                .then(Commands.m_82127_("reset")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(c -> resetDialogue(c.getSource(),
                                                        EntityArgument.m_91477_(c, "targets"))))))
                        // /drstone cutscene stop <targets>
                        .then(Commands.m_82127_("cutscene")
                                .requires(s -> s.m_6761_(2))
                                .then(Commands.m_82127_("stop")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(c -> stopCutscene(c.getSource(),
                                                        EntityArgument.m_91477_(c, "targets"))))))
                        // /drstone profile [цель]
                        .then(Commands.m_82127_("profile")
                                .executes(c -> profileInfo(c.getSource(),
                                        List.of(c.getSource().m_81375_())))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .requires(s -> s.m_6761_(2))
                                        .executes(c -> profileInfo(c.getSource(),
                                                EntityArgument.m_91477_(c, "targets")))))
                        // /drstone route <сервер> [цель] — через прокси на другой сервер
                        .then(Commands.m_82127_("route")
                                .requires(s -> s.m_6761_(3))
                                .then(Commands.m_82129_("server", StringArgumentType.word())
                                        .executes(c -> route(c.getSource(), List.of(c.getSource().m_81375_()),
                                                StringArgumentType.getString(c, "server")))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(c -> route(c.getSource(),
                                                        EntityArgument.m_91477_(c, "targets"),
                                                        StringArgumentType.getString(c, "server"))))))
                        // /drstone dimension list | create <id> [измерение-образец]
                        .then(Commands.m_82127_("dimension")
                                .requires(s -> s.m_6761_(3))
                                .then(Commands.m_82127_("list")
                                        .executes(c -> listDimensions(c.getSource())))
                                .then(Commands.m_82127_("create")
                                        .then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_())
                                                .executes(c -> createDimension(c.getSource(),
                                                        ResourceLocationArgument.m_107011_(c, "id"),
                                                        ModDimensions.HUB))
                                                .then(Commands.m_82129_("from",
                                                        DimensionArgument.m_88805_())
                                                        .executes(c -> createDimension(c.getSource(),
                                                                ResourceLocationArgument.m_107011_(c, "id"),
                                                                DimensionArgument.m_88808_(c, "from")
                                                                        .m_46472_()))))))
                        // /drstone timer night|seconds|off
                        .then(Commands.m_82127_("timer")
                                .requires(s -> s.m_6761_(2))
                                .then(Commands.m_82127_("night")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(c -> timerNight(c.getSource(),
                                                        EntityArgument.m_91477_(c, "targets")))))
                                .then(Commands.m_82127_("seconds")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 3600))
                                                        .executes(c -> timerSeconds(c.getSource(),
                                                                EntityArgument.m_91477_(c, "targets"),
                                                                IntegerArgumentType.getInteger(c, "seconds"))))))
                                .then(Commands.m_82127_("off")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(c -> timerOff(c.getSource(),
                                                        EntityArgument.m_91477_(c, "targets"))))))
        );
    }

    /**
     * /drstone route — перевести игроков на другой сервер сети через прокси.
     */
    private static int route(CommandSourceStack source, Collection<ServerPlayer> targets, String server) {
        // moved counts only players for whom ProxyRouting.connect returned true. A false result is
        // reported with the route.same key and not counted, so routing three players of whom one
        // is refused returns 2.
        int moved = 0;
        for (ServerPlayer player : targets) {
            if (ProxyRouting.connect(player, server)) {
                moved++;
                source.m_288197_(() -> Component.m_237110_("commands.drstone.route.asked",
                        player.m_36316_().getName(), server), true);
            } else {
                source.m_81352_(Component.m_237110_("commands.drstone.route.same",
                        player.m_36316_().getName(), server));
            }
        }
        // имя текущего сервера в прокси неизвестно — предупреждаем
        if (ProxyRouting.currentServer().isEmpty()) {
            // This warning is sent once, after the loop, and even when moved is 0. It passes false
            // as the second argument, while the per-player success lines pass true.
            source.m_288197_(() -> Component.m_237115_("commands.drstone.route.no_proxy")
                    .m_130940_(ChatFormatting.YELLOW), false);
        }
        return moved;
    }

    /**
     * /drstone profile — профиль игрока: имя, сезоны, титулы, число записей статистики.
     */
    private static int profileInfo(CommandSourceStack source, Collection<ServerPlayer> targets)
            throws CommandSyntaxException {
        // Profiles.of can give null. That player gets the profile.none message and the loop moves
        // on to the next target.
        for (ServerPlayer player : targets) {
            PlayerProfile profile = Profiles.of(player);
            if (profile == null) {
                source.m_81352_(Component.m_237110_("commands.drstone.profile.none",
                        player.m_36316_().getName()));
                continue;
            }
            // Titles are joined with a comma and space, and an empty title list shows an em dash
            // instead. Only the size of stats is reported, not its contents.
            source.m_288197_(() -> Component.m_237110_("commands.drstone.profile.line",
                    profile.name(), profile.seasons(),
                    profile.titles().isEmpty() ? "\u2014" : String.join(", ", profile.titles()),
                    profile.stats().size()), false);
        }
        // Returns targets.size() whatever happened to each player, so two targets with one missing
        // profile still return 2.
        return targets.size();
    }

    /**
     * /drstone dimension create — новое измерение с описанием, скопированным из образца
     * (по умолчанию — хаб). Создание асинхронное (см. DynamicDimensions).
     */
    private static int createDimension(CommandSourceStack source, ResourceLocation id,
                                       net.minecraft.resources.ResourceKey<Level> from) {
        // target and server are captured now because the completion callback below may run after
        // this method has returned. target may be null, which is why the callback checks it.
        ServerPlayer target = source.m_230896_();
        MinecraftServer server = source.m_81377_();
        // The key is the given id placed in the dimension registry. If a level already exists
        // under that key, the command stops with 0 before any template is copied.
        net.minecraft.resources.ResourceKey<Level> key = net.minecraft.resources.ResourceKey
                .m_135785_(Registries.f_256858_, id);
        if (server.m_129880_(key) != null) {
            source.m_81352_(Component.m_237110_("commands.drstone.dimension.exists", id.toString()));
            return 0;
        }
        // The template's LevelStem is copied up front. A null copy means the from dimension could
        // not be used, and the shared no_dimension key reports it.
        LevelStem stem = DynamicDimensions.copyStemOf(server, from);
        if (stem == null) {
            source.m_81352_(Component.m_237110_("commands.drstone.no_dimension",
                    from.m_135782_().toString()));
            return 0;
        }
        // Creation completes asynchronously, so the messages and the teleport happen in
        // whenComplete. The command has already returned 1 by then, which means the request was
        // queued, not that the level exists yet. The supplier hands back the same stem captured
        // above.
        DynamicDimensions.request(server, key, () -> stem).whenComplete((level, err) -> {
            if (err != null) {
                source.m_81352_(Component.m_237110_("commands.drstone.dimension.failed",
                        id.toString(), String.valueOf(err.getMessage())));
                return;
            }
            // создателя сразу переносим в новое измерение
            if (target != null && !target.m_9232_()) {
                // The creator lands at HUB_SPAWN, offset by 0.5 on X and Z to stand in the block
                // centre, keeping their current rotations. This spawn point is used whatever
                // dimension served as the template, and the step is skipped when m_9232_ reports
                // true.
                target.m_8999_(level, ModDimensions.HUB_SPAWN.m_123341_() + 0.5,
                        ModDimensions.HUB_SPAWN.m_123342_(), ModDimensions.HUB_SPAWN.m_123343_() + 0.5,
                        target.m_146908_(), target.m_146909_());
            }
            source.m_288197_(() -> Component.m_237110_("commands.drstone.dimension.created",
                    id.toString()), true);
        });
        return 1;
    }

    /** /drstone dimension list — что сейчас есть на сервере. */
    private static int listDimensions(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        int count = 0;
        // Each level from m_129785_ gives one line with its id and the m_8482_ value of its chunk
        // source, labelled as chunks.
        for (ServerLevel level : server.m_129785_()) {
            count++;
            source.m_288197_(() -> Component.m_237113_(" " + level.m_46472_().m_135782_()
                    + "  " + level.m_7726_().m_8482_() + " чанк(ов)"), false);
        }
        // The lambda below needs an effectively final value, hence this copy of count.
        int total = count;
        source.m_288197_(() -> Component.m_237110_("commands.drstone.dimension.total", total), false);
        return count;
    }

    /** /drstone timer night — отсчёт до ночи. */
    private static int timerNight(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            // Every target gets a night countdown regardless of any timer it already had. The
            // result is simply targets.size().
            Countdowns.untilNight(player, Component.m_237115_("hud.drstone.timer.night"));
        }
        source.m_288197_(() -> Component.m_237110_("commands.drstone.timer.night", targets.size()), true);
        return targets.size();
    }

    /** /drstone timer seconds — таймер на N секунд. */
    private static int timerSeconds(CommandSourceStack source, Collection<ServerPlayer> targets, int seconds) {
        for (ServerPlayer player : targets) {
            // Seconds become ticks at 20 per tick-second: 30 seconds gives 600 ticks, and the 3600
            // maximum gives 72000.
            Countdowns.forTicks(player, Component.m_237115_("hud.drstone.timer.left"), seconds * 20);
        }
        source.m_288197_(() -> Component.m_237110_("commands.drstone.timer.set", targets.size(), seconds), true);
        return targets.size();
    }

    /** /drstone timer off — снять таймер. */
    private static int timerOff(CommandSourceStack source, Collection<ServerPlayer> targets) {
        // cleared counts only players whose countdown was active. clear is still called on every
        // target, so three targets with one running timer give a result of 1.
        int cleared = 0;
        for (ServerPlayer player : targets) {
            // isActive has to be read before clear runs, or it would see the state after removal
            // and the count would not reflect timers that were actually running.
            if (Countdowns.isActive(player)) {
                cleared++;
            }
            Countdowns.clear(player);
        }
        int total = cleared;
        source.m_288197_(() -> Component.m_237110_("commands.drstone.timer.off", total), true);
        return cleared;
    }

    /**
     * /drstone cutscene stop — прервать ролик у застрявших.
     * Прогресс диалогов не сбрасывается.
     */
    private static int stopCutscene(CommandSourceStack source, Collection<ServerPlayer> targets) {
        int freed = 0;
        for (ServerPlayer player : targets) {
            // Players without an active cutscene are reported and skipped, so the result counts
            // only those actually freed.
            if (!Cutscenes.isActive(player)) {
                source.m_81352_(Component.m_237110_("commands.drstone.cutscene.not_active",
                        player.m_5446_()));
                continue;
            }
            // The stop goes through DialogueDirector.stop, the same call dialogue reset makes
            // before it goes on to clear progress.
            DialogueDirector.stop(player);
            freed++;
            source.m_288197_(() -> Component.m_237110_("commands.drstone.cutscene.stopped",
                    player.m_5446_()), true);
        }
        return freed;
    }

    /** /drstone dialogue play — показать сцену всем целям. */
    private static int playDialogue(CommandSourceStack source, ResourceLocation scene,
                                    Collection<ServerPlayer> targets) {
        // The scene is checked once before the loop, so an unknown id plays for nobody and the
        // command returns 0.
        if (Dialogues.get(scene) == null) {
            source.m_81352_(Component.m_237110_("commands.drstone.dialogue.unknown", scene.toString()));
            return 0;
        }
        for (ServerPlayer player : targets) {
            // Every target is started with the same third argument, true. What that flag changes
            // is decided inside DialogueDirector.
            DialogueDirector.play(player, scene, true);
        }
        source.m_288197_(() -> Component.m_237110_("commands.drstone.dialogue.played",
                scene.toString(), targets.size()), true);
        return targets.size();
    }

    /** /drstone dialogue reset — остановить сцену и сбросить прогресс диалогов. */
    private static int resetDialogue(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            // For each player, the running scene is stopped first, then the stored dialogue
            // progress is reset. The result is the target count.
            DialogueDirector.stop(player);
            DialogueProgress.reset(player);
        }
        source.m_288197_(() -> Component.m_237110_("commands.drstone.dialogue.reset", targets.size()), true);
        return targets.size();
    }

    /**
     * /drstone hub rebuild — пересборка хаба из шаблона (или из запасного чертежа).
     */
    private static int rebuildHub(CommandSourceStack source) {
        // HubBuilder.build is called with true, and its outcome chooses the reply. Template and
        // blueprint rebuilds both return 1, while a missing hub dimension returns 0 with an error.
        // Because this is a switch expression over the enum, a new outcome without a case here
        // will not compile.
        return switch (HubBuilder.build(source.m_81377_(), true)) {
            case FROM_TEMPLATE -> {
                source.m_288197_(() -> Component.m_237110_(
                        "commands.drstone.hub.rebuilt.template",
                        HubBuilder.TEMPLATE.toString()), true);
                yield 1;
            }
            case FROM_BLUEPRINT -> {
                // The blueprint reply still names HubBuilder.TEMPLATE and is coloured yellow,
                // setting it apart from the template case.
                source.m_288197_(() -> Component.m_237110_(
                        "commands.drstone.hub.rebuilt.blueprint",
                        HubBuilder.TEMPLATE.toString())
                        .m_130940_(ChatFormatting.YELLOW), true);
                yield 1;
            }
            case NO_DIMENSION -> {
                source.m_81352_(Component.m_237110_("commands.drstone.no_dimension",
                        ModDimensions.HUB.m_135782_().toString()));
                yield 0;
            }
            // без сообщения
            case ALREADY_BUILT -> 0;
        };
    }

    /** /drstone region — статус земли под игроком и где регион его отряда. */
    private static int regionInfo(CommandSourceStack source) throws CommandSyntaxException {
        // Works from the calling player's squad, block position and current dimension. It asks the
        // world provider both for the land status relative to that squad and for the raw region
        // owner at that spot.
        ServerPlayer player = source.m_81375_();
        MinecraftServer server = source.m_81377_();
        SquadId squad = Squads.of(player);
        BlockPos where = player.m_20183_();
        ResourceKey<Level> dim = player.m_9236_().m_46472_();
        LandStatus status = Worlds.provider().statusAt(server, squad, dim, where);
        SquadId owner = Worlds.provider().getRegionOwner(server, dim, where);
        // Only FOREIGN uses owner, and a null owner is shown as a question mark. The switch
        // expression must cover every LandStatus constant to compile.
        Component state = switch (status) {
            case NEUTRAL -> Component.m_237115_("commands.drstone.region.neutral");
            case OWN -> Component.m_237115_("commands.drstone.region.yours")
                    .m_130940_(ChatFormatting.GREEN);
            case FOREIGN -> Component.m_237110_("commands.drstone.region.foreign_owner",
                    owner == null ? "?" : owner.toString()).m_130940_(ChatFormatting.RED);
            case RESERVED -> Component.m_237115_("commands.drstone.region.reserved")
                    .m_130940_(ChatFormatting.YELLOW);
        };
        source.m_288197_(() -> state, false);
        // The second line describes the squad's own region slot. Its centre X is slot times
        // regionSpacing, so slot 3 with a spacing of 2000 gives 6000, and it is shown together
        // with regionRadius. A squad with no region gets the none_yet line instead.
        SquadRegions regions = SquadRegions.get(server);
        if (regions.hasRegion(squad)) {
            int slot = regions.indexOf(squad);
            int centreX = slot * DrStoneConfig.CONFIG.regionSpacing.get();
            int radius = DrStoneConfig.CONFIG.regionRadius.get();
            source.m_288197_(() -> Component.m_237110_("commands.drstone.region.mine",
                    slot, centreX, radius), false);
        } else {
            source.m_288197_(() -> Component.m_237115_("commands.drstone.region.none_yet"), false);
        }
        // Always returns 1 once both lines are sent, whatever the status.
        return 1;
    }

    /** /drstone unpetrify <цель> — принудительно снять окаменение. */
    private static int unpetrify(CommandSourceStack source, Collection<ServerPlayer> targets) {
        // REVIVED and CLEARED_WITHOUT_STATUE both count as freed. NOT_PETRIFIED only sends an
        // error, so the result is how many targets actually lost petrification.
        int freed = 0;
        for (ServerPlayer player : targets) {
            switch (PetrificationHandler.forceUnpetrify(player)) {
                case REVIVED -> {
                    freed++;
                    source.m_288197_(() -> Component.m_237110_(
                            "commands.drstone.unpetrify.revived", player.m_5446_()), true);
                }
                case CLEARED_WITHOUT_STATUE -> {
                    // окаменение снято, но статуи не нашлось
                    freed++;
                    source.m_288197_(() -> Component.m_237110_(
                            "commands.drstone.unpetrify.no_statue", player.m_5446_())
                            .m_130940_(ChatFormatting.YELLOW), true);
                }
                case NOT_PETRIFIED -> source.m_81352_(Component.m_237110_(
                        "commands.drstone.unpetrify.not_petrified", player.m_5446_()));
            }
        }
        return freed;
    }
}
