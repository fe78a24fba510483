// SquadRegions: slots handed out once and never reused, transfer refusals, and the saved form read back.
package com.pridatix.drstone.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class SquadRegionsTest {
    /**
     * Distinct small numbers give distinct UUIDs, so id(1) and id(2) never collide.
     */
    private static SquadId id(int n) {
        return new SquadId(new UUID(0, n));
    }

    /**
     * Calls the private static load through reflection with the given tag.
     */
    private static SquadRegions load(CompoundTag tag) throws Exception {
        Method m = SquadRegions.class.getDeclaredMethod("load", CompoundTag.class);
        m.setAccessible(true);
        return (SquadRegions) m.invoke(null, tag);
    }

    @Test
    void transferMovesSlotOnlyToSquadWithoutOne() {
        SquadRegions r = new SquadRegions();
        // The first call hands out the next slot, starting at 1; later calls return the same slot.
        assertEquals(1, r.indexOf(id(1)));
        assertEquals(2, r.indexOf(id(2)));
        assertEquals(1, r.indexOf(id(1)));
        // id(3) owns no slot, so it has nothing to give; id(2) already owns one, so it cannot take
        // another.
        assertFalse(r.transfer(id(3), id(1)));
        assertFalse(r.transfer(id(1), id(2)));
        // After the move, slot 1 belongs to id(3) and id(1) has none; slots are never reused, so
        // when id(1) asks again it gets 3, the next unused number.
        assertTrue(r.transfer(id(1), id(3)));
        assertEquals(id(3), r.ownerOf(1));
        assertFalse(r.hasRegion(id(1)));
        assertNull(r.ownerOf(3));
        assertEquals(3, r.indexOf(id(1)));
    }

    @Test
    void savedRegionsLoadBack() throws Exception {
        SquadRegions r = new SquadRegions();
        r.indexOf(id(1));
        r.indexOf(id(2));
        // An empty entry is appended to the saved Squads list; load must still restore both owners
        // and keep handing out 3 next, and an empty tag starts over at slot 1.
        CompoundTag tag = r.m_7176_(new CompoundTag());
        ((ListTag) tag.m_128423_("Squads")).add(new CompoundTag());
        SquadRegions back = load(tag);
        assertEquals(id(2), back.ownerOf(2));
        assertEquals(1, back.indexOf(id(1)));
        assertEquals(3, back.indexOf(id(9)));
        assertEquals(1, load(new CompoundTag()).indexOf(id(1)));
    }
}
