// SunClock: ticks until night from any day time, and the m:ss countdown format (clamped at zero).
package com.pridatix.drstone.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class SunClockTest {
    @Test
    void ticksUntilNightAndFormat() {
        assertEquals(List.of(13000, 1, 0, 0, 12000, 0, 12900), List.of(SunClock.ticksUntilNight(0), SunClock.ticksUntilNight(12999),
                SunClock.ticksUntilNight(13000), SunClock.ticksUntilNight(23999), SunClock.ticksUntilNight(25000),
                SunClock.ticksUntilNight(-1000), SunClock.ticksUntilNight(-23900)));
        assertEquals(List.of("10:00", "0:00", "0:59", "1:05", "0:00"), List.of(SunClock.format(12000), SunClock.format(19),
                SunClock.format(1199), SunClock.format(1300), SunClock.format(-40)));
    }
}
