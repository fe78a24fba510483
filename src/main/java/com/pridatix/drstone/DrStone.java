/*
 * Sets the mod up at load time: the constructor puts blocks, items, block entities and creative
 * tabs on the mod bus and registers the common config, then defers network and Squads setup to
 * common setup. It next subscribes gameplay handlers to the Forge game bus. It also hooks
 * InstanceRole, ShardIdentity and HubBuilder into server start, adds both command trees and the
 * dialogue and voice data loaders, and clears a player's PlayerSquads entry on logout. A client
 * login hook for ShipWorldReset is added only when valkyrienskies is loaded, and only on the
 * client.
 */
package com.pridatix.drstone;

import com.mojang.logging.LogUtils;
import com.pridatix.drstone.command.DrStoneCommand;
import com.pridatix.drstone.command.WorldCommands;
import com.pridatix.drstone.compat.vs.ShipWorldReset;
import com.pridatix.drstone.cutscene.Cutscenes;
import com.pridatix.drstone.dialogue.DialogueDirector;
import com.pridatix.drstone.dialogue.DialogueTriggers;
import com.pridatix.drstone.dialogue.Dialogues;
import com.pridatix.drstone.dialogue.VoiceLines;
import com.pridatix.drstone.network.ModNetwork;
import com.pridatix.drstone.petrification.PetrificationHandler;
import com.pridatix.drstone.profile.Profiles;
import com.pridatix.drstone.registry.ModBlockEntities;
import com.pridatix.drstone.registry.ModBlocks;
import com.pridatix.drstone.registry.ModCreativeTabs;
import com.pridatix.drstone.registry.ModItems;
import com.pridatix.drstone.stonewars.StoneWars;
import com.pridatix.drstone.world.Countdowns;
import com.pridatix.drstone.world.RegionGuard;
import com.pridatix.drstone.world.Squads;
import com.pridatix.drstone.world.dim.DynamicDimensions;
import com.pridatix.drstone.world.hub.HubBuilder;
import com.pridatix.drstone.world.hub.HubLanding;
import com.pridatix.drstone.world.shard.PlayerSquads;
import com.pridatix.drstone.world.shard.ShardIdentity;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Точка входа мода: связывает реестры, конфиг, сеть и обработчики событий.
 */
@Mod("drstone")
public final class DrStone {

    public static final Logger LOGGER = LogUtils.getLogger();

    public DrStone() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModCreativeTabs.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DrStoneConfig.SPEC);
        // Common setup fires after the mod bus registry events, so ModNetwork and Squads are set
        // up only once the registries above are filled.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, event -> {
            ModNetwork.register();
            Squads.init();
        });

        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        // Instances are registered so that their instance @SubscribeEvent methods receive events,
        // while the Class objects below get only static ones.
        forgeBus.register(new PetrificationHandler());
        forgeBus.register(new RegionGuard());
        forgeBus.register(Cutscenes.class);
        forgeBus.register(DialogueDirector.class);
        forgeBus.register(DialogueTriggers.class);
        forgeBus.register(Countdowns.class);
        forgeBus.register(Profiles.class);
        forgeBus.register(StoneWars.class);
        forgeBus.register(DynamicDimensions.class);
        forgeBus.register(HubLanding.class);
        // Role and shard identity are both set up as the server starts, before HubBuilder runs on
        // ServerStartedEvent once worlds are loaded.
        forgeBus.addListener(EventPriority.NORMAL, false, ServerStartingEvent.class, InstanceRole::onServerStarting);
        forgeBus.addListener(EventPriority.NORMAL, false, ServerStartingEvent.class, ShardIdentity::onServerStarting);
        forgeBus.addListener(EventPriority.NORMAL, false, ServerStartedEvent.class, HubBuilder::onServerStarted);
        forgeBus.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, DrStoneCommand::onRegisterCommands);
        forgeBus.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, WorldCommands::onRegisterCommands);
        // This runs on every data pack load, including /reload, so fresh Dialogues and VoiceLines
        // loaders are added each time.
        forgeBus.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class, event -> {
            event.addListener(new Dialogues());
            event.addListener(new VoiceLines());
        });
        // Another shard's squad change is seen only once the cached entry is gone.
        forgeBus.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedOutEvent.class,
                event -> PlayerSquads.forget(event.getEntity().m_20148_()));

        // The check runs once at construction, and without valkyrienskies no client login hook is
        // added at all.
        if (ModList.get().isLoaded("valkyrienskies")) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> Client::register);
        }
    }

    /** Клиентские обработчики; класс грузится только на клиенте. */
    private static final class Client {
        /**
         * Each time the client starts logging in to a server, ShipWorldReset.dropStaleWorld
         * receives the result of Minecraft.m_91087_().
         */
        static void register() {
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ClientPlayerNetworkEvent.LoggingIn.class,
                    event -> ShipWorldReset.dropStaleWorld(Minecraft.m_91087_()));
        }
    }
}
