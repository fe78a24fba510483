package com.pridatix.drstone.world;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Где стоит дом отряда и кому принадлежит земля.
 */
public interface WorldProvider {

	/** Дом отряда, создаётся при первом обращении. */
	SquadHome getOrCreateHome(MinecraftServer server, SquadId squad);

	/** Что эта земля значит для отряда. */
	LandStatus statusAt(MinecraftServer server, SquadId squad, ResourceKey<Level> dimension, BlockPos pos);

	/**
	 * Кто владеет регионом под этой точкой, или {@code null}, если никто.
	 */
	@Nullable
	SquadId getRegionOwner(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos);

	/**
	 * На каком шарде живёт отряд. По умолчанию шарда нет.
	 */
	default Optional<String> shardOf(MinecraftServer server, SquadId squad) {
		// Providers without shards report empty, meaning the squad lives on this server.
		return Optional.empty();
	}
}
