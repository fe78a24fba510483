// RegionGrid: which slot a point falls in (edges, negative and huge x, z limits) and the radius clamp below half the spacing.
package com.pridatix.drstone.world;

import static com.pridatix.drstone.world.RegionGrid.NO_SLOT;
import static com.pridatix.drstone.world.RegionGrid.slotAt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class RegionGridTest {
    @Test
    void slotAtEdges() {
        // Spacing 100 and radius 49 put slot 1 on x 51 to 149: x 50 and 150 fall in the gap, x 49
        // and -100 lie before slot 1, and z must stay within 49 either way. At spacing 1000,
        // Integer.MAX_VALUE is 2147483.647 spacings and rounds to slot 2147484.
        assertEquals(List.of(1L, 1L, NO_SLOT, NO_SLOT, NO_SLOT, NO_SLOT, 2L, NO_SLOT, 1L, 2147484L),
                List.of(slotAt(100, 49, 149, 0), slotAt(100, 49, 51, 0), slotAt(100, 49, 50, 0), slotAt(100, 49, 150, 0),
                        slotAt(100, 49, 49, 0), slotAt(100, 49, -100, 0), slotAt(100, 49, 200, 49), slotAt(100, 49, 200, 50),
                        slotAt(100, 49, 100, -49), slotAt(1000, 499, Integer.MAX_VALUE, 0)));
    }

    @Test
    void radiusClampedBelowHalfSpacing() {
        // The radius must stay strictly below half the spacing: 60 is cut to 49, 49 and 10 pass
        // unchanged, and 50 already counts as clamped.
        assertEquals(List.of(49, 49, 10), List.of(RegionGrid.effectiveRadius(100, 60), RegionGrid.effectiveRadius(100, 49),
                RegionGrid.effectiveRadius(100, 10)));
        assertEquals(List.of(true, false), List.of(RegionGrid.radiusClamped(100, 50), RegionGrid.radiusClamped(100, 49)));
    }
}
