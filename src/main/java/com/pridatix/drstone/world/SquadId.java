/*
 * Wraps a squad's UUID; its text form is the bare UUID.
 */
package com.pridatix.drstone.world;

import java.util.UUID;

/**
 * Идентификатор отряда.
 */
public record SquadId(UUID value) {

	@Override
	public String toString() {
		return value.toString();
	}
}
