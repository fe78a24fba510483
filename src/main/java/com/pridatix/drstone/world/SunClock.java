package com.pridatix.drstone.world;

/** Время суток Minecraft: сколько осталось до ночи. */
public final class SunClock {

	/** Полный день ванили, в тактах. */
	public static final int DAY_LENGTH = 24000;
	/** Такт суток, с которого начинается ночь. */
	public static final int NIGHT_START = 13000;

	private SunClock() {
	}

	/** Сколько тактов осталось до ночи; {@code 0} — если уже ночь. */
	public static int ticksUntilNight(long dayTime) {
		// floorMod keeps negative or multi-day times in 0..23999, e.g. 25000 becomes 1000, 12000
		// ticks before night.
		long time = Math.floorMod(dayTime, (long) DAY_LENGTH);
		return time >= NIGHT_START ? 0 : (int) (NIGHT_START - time);
	}

	/** Такты в виде {@code м:сс}. */
	public static String format(int ticks) {
		// 20 ticks per second; 12000 ticks formats as 10:00, and negative input as 0:00.
		int seconds = Math.max(0, ticks) / 20;
		return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
	}
}
