package com.pridatix.drstone.world;

/**
 * Чистая арифметика регионной сетки: слот региона вычисляется
 * из координат точки.
 */
public final class RegionGrid {

    private RegionGrid() {
    }

    public static final long NO_SLOT = -1;

    /** Радиус не больше spacing / 2 - 1, чтобы квадраты соседних регионов не соприкасались. */
    public static int effectiveRadius(int spacing, int configuredRadius) {
        // Example: spacing 100 caps the radius at 49, so squares 100 apart leave a gap of at least
        // 2 blocks between them.
        return Math.min(configuredRadius, spacing / 2 - 1);
    }

    /**
     * Uses the same bound as effectiveRadius; true when the configured value would be reduced.
     */
    public static boolean radiusClamped(int spacing, int configuredRadius) {
        return configuredRadius > spacing / 2 - 1;
    }

    /**
     * Индекс региона (1, 2, 3…), которому принадлежит точка, или {@link #NO_SLOT},
     * если точка вне регионов. Центры регионов лежат вдоль оси X в
     * {@code index * spacing} при z = 0.
     */
    public static long slotAt(int spacing, int radius, int x, int z) {
        // Rounds to the nearest center. With spacing 100, x = 149 gives slot 1, while x = 150
        // gives slot 2.
        long s = Math.floorDiv(x + spacing / 2L, spacing);
        // Slot 0 and anything at negative x are never regions.
        if (s < 1) {
            return NO_SLOT;
        }
        long centerX = s * spacing;
        // Work is done in long so large coordinates do not overflow when subtracted.
        return Math.abs(x - centerX) <= radius && Math.abs((long) z) <= radius ? s : NO_SLOT;
    }
}
