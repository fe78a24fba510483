package com.pridatix.drstone.world;

import com.pridatix.drstone.world.shard.ShardWorldProvider;

/** Источник мира: выбор реализации живёт здесь. */
public final class Worlds {

	// Шард-нарезка поверх регионного мира
	private static final WorldProvider PROVIDER = new ShardWorldProvider(new RegionWorldProvider());

	private Worlds() {
	}

	public static WorldProvider provider() {
		return PROVIDER;
	}
}
