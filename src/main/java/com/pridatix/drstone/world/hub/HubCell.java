/*
 * Names the eight kinds of cell HubLayout places; HubBlueprint maps each to a block state, and
 * occupied() is false only for AIR.
 */
package com.pridatix.drstone.world.hub;

/**
 * What occupies one cell of the hub envelope.
 */
public enum HubCell {
    AIR,
    FLOOR,
    PATH,
    BOARD,
    BEAM,
    EAVE,
    LANTERN,
    HANGING_LANTERN;

    /** Does this block belong to the structure at all. */
    public boolean occupied() {
        return this != AIR;
    }
}
