/*
 * Keeps a two-way map between squad UUIDs and numbered region slots, saved with the overworld's
 * data under one name. indexOf hands out slots from a counter that starts at 1, and transfer moves
 * a slot to a squad that has none. Both keep the two maps in step and mark the data dirty. Load
 * rebuilds both maps from the saved list.
 */
package com.pridatix.drstone.world;

import com.pridatix.drstone.DrStone;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Реестр «кому какой регион». Хранится на Overworld.
 */
public class SquadRegions extends SavedData {

	private static final String NAME = "drstone_squad_regions";
	private static final String KEY_NEXT = "NextIndex";
	private static final String KEY_SQUADS = "Squads";
	private static final String KEY_ID = "Id";
	private static final String KEY_INDEX = "Index";

	// Нумерация с единицы
	private final Map<UUID, Integer> bySquad = new HashMap<>();
	private final Map<Integer, UUID> bySlot = new HashMap<>();
	private int nextIndex = 1;

	/**
	 * Loads the saved instance from the overworld's storage, or creates an empty one.
	 */
	public static SquadRegions get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(
			SquadRegions::load, SquadRegions::new, NAME);
	}

	/** Номер ячейки отряда. Выдаётся при первом обращении. */
	public int indexOf(SquadId squad) {
		Integer existing = bySquad.get(squad.value());
		if (existing != null) {
			return existing;
		}
		// The counter only grows, so a slot number is never handed out twice.
		int index = nextIndex++;
		bySquad.put(squad.value(), index);
		bySlot.put(index, squad.value());
		// Marks the data dirty so the new slot is written on the next save.
		m_77762_();
		DrStone.LOGGER.info("Отряду {} выдан регион {}", squad, index);
		return index;
	}

	/** Кто владеет ячейкой с этим номером, или {@code null}, если никто. */
	@Nullable
	public SquadId ownerOf(int index) {
		UUID owner = bySlot.get(index);
		return owner == null ? null : new SquadId(owner);
	}

	public boolean hasRegion(SquadId squad) {
		return bySquad.containsKey(squad.value());
	}

	/**
	 * Передаёт ячейку от одного отряда другому. Возвращает {@code false}, если у
	 * {@code from} региона нет или у {@code to} он уже есть.
	 */
	public boolean transfer(SquadId from, SquadId to) {
		Integer index = bySquad.get(from.value());
		// The slot number stays the same and only its owner changes, so the region stays where it
		// is.
		if (index == null || bySquad.containsKey(to.value())) {
			return false;
		}
		bySquad.remove(from.value());
		bySquad.put(to.value(), index);
		bySlot.put(index, to.value());
		m_77762_();
		return true;
	}

	private static SquadRegions load(CompoundTag tag) {
		SquadRegions regions = new SquadRegions();
		// A new instance holds 1, so the saved counter is read; the max turns a missing key, read
		// as 0, into 1.
		regions.nextIndex = Math.max(1, regions.nextIndex == 0 ? 0 : tag.m_128451_(KEY_NEXT));
		// Type 10 keeps only compound entries; entries without an Id are skipped.
		ListTag squads = tag.m_128437_(KEY_SQUADS, 10);
		for (int i = 0; i < squads.size(); i++) {
			CompoundTag entry = squads.m_128728_(i);
			if (entry.m_128403_(KEY_ID)) {
				UUID id = entry.m_128342_(KEY_ID);
				int index = entry.m_128451_(KEY_INDEX);
				regions.bySquad.put(id, index);
				regions.bySlot.put(index, id);
			}
		}
		return regions;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag root) {
		root.m_128405_(KEY_NEXT, nextIndex);
		ListTag squads = new ListTag();
		// Only bySquad is written; load rebuilds bySlot from the same pairs.
		bySquad.forEach((id, index) -> {
			CompoundTag entry = new CompoundTag();
			entry.m_128362_(KEY_ID, id);
			entry.m_128405_(KEY_INDEX, index);
			squads.add(entry);
		});
		root.m_128365_(KEY_SQUADS, squads);
		return root;
	}
}
