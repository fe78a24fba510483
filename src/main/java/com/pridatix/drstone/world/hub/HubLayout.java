/*
 * Decides by plain arithmetic which HubCell sits at each coordinate of a 31 by 7 by 31 envelope
 * centred on column 15. cellAt asks pavilion, wall and colonnade in turn, and the first non-null
 * answer wins. When all three return null, it falls back to the floor plan on layer 0 and to air
 * above it. With these constants the three parts never overlap, so their order only matters if the
 * sizes change.
 */
package com.pridatix.drstone.world.hub;

/**
 * Shape of the shelter: which {@link HubCell} sits at which blueprint coordinate.
 */
public final class HubLayout {


    /**
     * CENTRE is taken from SIZE_X alone and used on both axes, so SIZE_Z has to stay equal to
     * SIZE_X.
     */
    public static final int SIZE_X = 31;
    public static final int SIZE_Y = 7;
    public static final int SIZE_Z = 31;

    /**
     * The middle of the footprint — also the middle of the pavilion, and
     * the spawn is above that spot.
     *
     * <p>The footprint is odd, so that a centre column exists at all.</p>
     */
    public static final int CENTRE = SIZE_X / 2;

    /** Spawn height above the floor. */
    public static final int SPAWN_Y = 1;

    /** Half-width of the pavilion, and of each wall panel. */
    private static final int PAVILION = 4;

    /** Half-width of the gate opening. */
    private static final int GATE_HALF = 1;

    /** The gate opening reaches this many layers up from the floor. */
    private static final int GATE_TOP = 3;

    /** Top layer of the walls. */
    private static final int WALL_TOP = 5;

    /** Layer of the pavilion's hanging lanterns and ring beam; also the roof's half-width. */
    private static final int EAVE = 5;

    /** Spacing of the colonnade columns along the outer edge. */
    private static final int COLONNADE_STEP = 5;

    private HubLayout() {
    }

    /** The cell at the given blueprint coordinate. */
    public static HubCell cellAt(int x, int y, int z) {
        // Pavilion first, then walls, then colonnade; what is left is floor or air.
        HubCell cell = pavilion(x, y, z);
        if (cell != null) {
            return cell;
        }

        cell = wall(x, y, z);
        if (cell != null) {
            return cell;
        }

        cell = colonnade(x, y, z);
        if (cell != null) {
            return cell;
        }

        // Every shape function returns null on layer 0, so the whole bottom layer comes from
        // floor.
        return y == 0 ? floor(x, z) : HubCell.AIR;
    }

    /** Floor plan, seen from above. */
    private static HubCell floor(int x, int z) {
        int ring = ring(x, z);
        // Rings count outward from (15, 15): ring 0 is the single centre block, and rings 1 and 2
        // make a 5 by 5 square around it.
        if (ring == 0) {
            return HubCell.BOARD;
        }
        if (ring <= 2) {
            return HubCell.BEAM;
        }
        // ring == CENTRE is ring 15, the outer edge of the footprint, and ring 10 is a square path
        // ten blocks out; together with the two centre lines these cut the remaining floor into
        // separate fields.
        if (x == CENTRE || z == CENTRE || ring == CENTRE || ring == 10) {
            return HubCell.PATH;
        }
        return HubCell.FLOOR;
    }

    /**
     * Columns along the outer edge, every {@link #COLONNADE_STEP} blocks.
     */
    private static HubCell colonnade(int x, int y, int z) {
        int far = SIZE_X - 1;

        // None on the centre lines, which stay open.
        boolean alongZ = (z == 0 || z == far)
                && x % COLONNADE_STEP == 0 && x != CENTRE;
        // x % 5 == 0 picks 0, 5, 10, 20, 25 and 30 along each edge; 15 is also divisible by 5 and
        // is dropped only by the explicit CENTRE test. A corner satisfies both flags and still
        // gets one column.
        boolean alongX = (x == 0 || x == far)
                && z % COLONNADE_STEP == 0 && z != CENTRE;
        if (!alongZ && !alongX) {
            return null;
        }

        // Layer 0 is left to the floor plan, and layers 5 and 6 stay empty, so each column is four
        // blocks tall with a lantern on top.
        return switch (y) {
            case 1, 2 -> HubCell.FLOOR;
            case 3 -> HubCell.BOARD;
            case 4 -> HubCell.LANTERN;
            default -> null;
        };
    }

    /**
     * Wall panels on all four sides; only the panels at {@code z = near} and
     * {@code z = far} have a gate.
     */
    private static HubCell wall(int x, int y, int z) {
        if (y < 1 || y > WALL_TOP) {
            return null;
        }

        // Walls stand one block inside the edge, at 1 and 29, which leaves the colonnade's rows 0
        // and 30 clear.
        int near = 1;
        int far = SIZE_X - 2;

        // |z - 15| <= 4 makes each panel nine blocks wide, from 11 to 19.
        if ((x == near || x == far) && Math.abs(z - CENTRE) <= PAVILION) {
            return panel(z, y, /* gate */ false);
        }
        if ((z == near || z == far) && Math.abs(x - CENTRE) <= PAVILION) {
            return panel(x, y, /* gate */ true);
        }
        return null;
    }

    /** A wall panel; a gate opening shows only on the gate wall. */
    private static HubCell panel(int u, int y, boolean gate) {
        // On a gate wall this opens x 14 to 16 on layers 1 to 3, a 3 by 3 hole; layers 4 and 5
        // above it stay solid.
        if (gate && Math.abs(u - CENTRE) <= GATE_HALF && y <= GATE_TOP) {
            return HubCell.AIR;
        }
        // The edges of the panel form a frame.
        boolean frame = Math.abs(u - CENTRE) == PAVILION || y == 1 || y == WALL_TOP;
        // Frame cells are the outermost columns at |u - 15| = 4 and the bottom and top layers, 1
        // and 5.
        return frame ? HubCell.PATH : HubCell.BOARD;
    }

    /**
     * The roofed pavilion over the spawn point.
     */
    private static HubCell pavilion(int x, int y, int z) {
        int dx = x - CENTRE;
        int dz = z - CENTRE;
        // spread is the Chebyshev distance from the centre, the same measure ring uses for the
        // floor.
        int spread = Math.max(Math.abs(dx), Math.abs(dz));

        // Four hanging lanterns under the roof.
        if (y == EAVE && Math.abs(dx) == PAVILION / 2 && Math.abs(dz) == PAVILION / 2) {
            // PAVILION / 2 = 2, so the lanterns hang on layer 5 where x and z are each 13 or 17,
            // inside the ring beam at distance 4.
            return HubCell.HANGING_LANTERN;
        }

        // The roof: beams, with slab eaves on the outer ring.
        if (y == SIZE_Y - 1 && spread <= EAVE) {
            // The roof on layer 6 covers spread 0 to 5, an 11 by 11 square whose outermost ring is
            // slabs.
            return spread == EAVE ? HubCell.EAVE : HubCell.BEAM;
        }

        // Ring beam under the roof.
        if (y == EAVE && spread == PAVILION) {
            // Because the ring beam is tested before the corner posts, the post corners on layer 5
            // become beam, so the posts are PATH only on layers 1 to 4.
            return HubCell.BEAM;
        }

        // Four corner posts carrying the roof.
        if (y >= 1 && y <= EAVE
                && Math.abs(dx) == PAVILION && Math.abs(dz) == PAVILION) {
            return HubCell.PATH;
        }

        return null;
    }

    /** Chebyshev distance from the centre of the footprint. */
    private static int ring(int x, int z) {
        return Math.max(Math.abs(x - CENTRE), Math.abs(z - CENTRE));
    }
}
