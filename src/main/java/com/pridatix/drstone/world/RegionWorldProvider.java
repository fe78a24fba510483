package com.pridatix.drstone.world;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.DrStoneConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Регионный мир: Overworld режется на ячейки вдоль оси X, владелец ячейки — отряд.
 */
public class RegionWorldProvider implements WorldProvider {

	/** Расстояние между пробными точками по кольцам вокруг центра региона. */
	private static final int PROBE_STEP = 512;
	/** Сколько колец прощупать, прежде чем сдаться. */
	private static final int PROBE_RINGS = 4;

	/**
	 * Shared across all instances; the radius warning is logged at most once per JVM, not once per
	 * world.
	 */
	private static boolean warnedAboutRadius = false;

	@Override
	public SquadHome getOrCreateHome(MinecraftServer server, SquadId squad) {
		// Looking up the index also assigns one on first use, so this call can mark the registry
		// dirty.
		int index = SquadRegions.get(server).indexOf(squad);
		ServerLevel overworld = server.m_129783_();

		int spacing = DrStoneConfig.CONFIG.regionSpacing.get();
		// Cells run along X only, so index 3 with spacing 2000 centers at x=6000, z=0; index 0 is
		// never handed out.
		int centerX = index * spacing;
		BlockPos spawn = findDryGround(overworld, centerX, 0);

		return new SquadHome(overworld.m_46472_(), spawn);
	}

	@Override
	public LandStatus statusAt(MinecraftServer server, SquadId squad, ResourceKey<Level> dimension, BlockPos pos) {
		long slot = slotAt(dimension, pos);
		// Slot 0 and anything below it are neutral land, as is any point outside the overworld.
		if (slot < 1) {
			return LandStatus.NEUTRAL;
		}
		// The narrowing cast assumes slot indexes stay within int range, as the registry hands
		// them out as ints.
		SquadId owner = SquadRegions.get(server).ownerOf((int) slot);
		if (owner == null) {
			return LandStatus.RESERVED; // ячейка есть, а хозяина у неё нет
		}
		return owner.equals(squad) ? LandStatus.OWN : LandStatus.FOREIGN;
	}

	@Override
	@Nullable
	public SquadId getRegionOwner(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
		long slot = slotAt(dimension, pos);
		if (slot < 1) {
			return null;
		}
		return SquadRegions.get(server).ownerOf((int) slot);
	}

	/**
	 * Индекс ячейки под точкой, или {@code -1}, если точка в другом измерении.
	 */
	private static long slotAt(ResourceKey<Level> dimension, BlockPos pos) {
		if (!Level.f_46428_.equals(dimension)) {
			return -1;
		}
		int spacing = DrStoneConfig.CONFIG.regionSpacing.get();
		return RegionGrid.slotAt(spacing, effectiveRadius(spacing), pos.m_123341_(), pos.m_123343_());
	}

	/**
	 * Радиус ячейки; один раз предупреждает, если конфиг просит слишком много.
	 * Само усечение делает {@link RegionGrid#effectiveRadius}.
	 */
	private static int effectiveRadius(int spacing) {
		int configured = DrStoneConfig.CONFIG.regionRadius.get();
		// The flag is checked after the clamp test, so an unclamped config never sets it and a
		// later bad value still warns once.
		if (RegionGrid.radiusClamped(spacing, configured) && !warnedAboutRadius) {
			warnedAboutRadius = true;
			DrStone.LOGGER.warn("regionRadius={} не меньше половины regionSpacing={} — "
				+ "регионы перекрылись бы. Использую {}.", configured, spacing, RegionGrid.effectiveRadius(spacing, configured));
		}
		return RegionGrid.effectiveRadius(spacing, configured);
	}

	/**
	 * Первое сухое место по кольцам от центра. Если не нашли — всё равно центр.
	 */
	private static BlockPos findDryGround(ServerLevel level, int centerX, int centerZ) {
		ChunkGenerator generator = level.m_7726_().m_8481_();
		RandomState random = level.m_7726_().m_214994_();
		int seaLevel = generator.m_6337_();

		for (int ring = 0; ring <= PROBE_RINGS; ring++) {
			for (int dx = -ring; dx <= ring; dx++) {
				for (int dz = -ring; dz <= ring; dz++) {
					// Skips interior points already probed by smaller rings; ring 1 yields 8
					// points, ring 4 yields 32.
					if (ring > 0 && Math.abs(dx) != ring && Math.abs(dz) != ring) {
						continue; // каждое кольцо только по периметру
					}
					int x = centerX + dx * PROBE_STEP;
					int z = centerZ + dz * PROBE_STEP;
					// OCEAN_FLOOR_WG is read from the generator, so the check works on chunks that
					// were never generated.
					int floor = generator.m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, random);
					// Strictly above sea level; ground exactly at sea level counts as wet.
					if (floor > seaLevel) {
						return surfaceOf(level, x, z);
					}
				}
			}
		}

		// With 4 rings of 512 this reports 2048 blocks, the farthest distance probed along an
		// axis.
		int asked = PROBE_RINGS * PROBE_STEP;
		DrStone.LOGGER.warn("Вокруг ({}, {}) сухой земли в радиусе {} блоков нет — дом ставим в центре, он может оказаться у воды", centerX, centerZ, asked);
		return surfaceOf(level, centerX, centerZ);
	}

	/**
	 * Точка на поверхности, куда можно телепортироваться.
	 *
	 * <p>{@code MOTION_BLOCKING_NO_LEAVES} пропускает листву, так что точка не
	 * окажется на верхушке кроны.
	 */
	private static BlockPos surfaceOf(ServerLevel level, int x, int z) {
		// Loads or generates the chunk synchronously, which is why dry ground is probed via the
		// generator first.
		ChunkAccess chunk = level.m_6325_(SectionPos.m_123171_(x), SectionPos.m_123171_(z));
		// +1: встаём над верхним блоком
		int surface = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x & 15, z & 15) + 1;
		return new BlockPos(x, surface, z);
	}
}
