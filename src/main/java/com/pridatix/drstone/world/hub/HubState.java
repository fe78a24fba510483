/*
 * Keeps one persisted flag in the hub level's saved data recording whether the shelter has been
 * built. get returns the stored instance, or a fresh one whose built starts false. HubBuilder
 * reads isBuilt before placing and calls markBuilt afterwards. The flag is written back under the
 * key Built and read from it again by load.
 */
package com.pridatix.drstone.world.hub;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * One bit about the shelter: has it been built yet.
 *
 * <p>Stored in the hub dimension's saved data.
 */
public class HubState extends SavedData {

    private static final String NAME = "drstone_hub";
    private static final String KEY_BUILT = "Built";

    private boolean built;

    /** Reads the flag from the hub dimension's {@code data/} storage. */
    public static HubState get(ServerLevel hub) {
        return hub.m_8895_().m_164861_(HubState::load, HubState::new, NAME);
    }

    public boolean isBuilt() {
        return built;
    }

    /** Puts on record that the shelter is built; marks the data dirty only when the flag changes. */
    public void markBuilt() {
        if (!built) {
            built = true;
            m_77762_();
        }
    }

    private static HubState load(CompoundTag tag) {
        HubState data = new HubState();
        data.built = tag.m_128471_(KEY_BUILT);
        return data;
    }

    @Override
    public net.minecraft.nbt.CompoundTag m_7176_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128379_(KEY_BUILT, built);
        return tag;
    }
}
