/*
 * Measures time from a stored start; restart and pause both replace that start with the current
 * time minus it.
 */
package unnamed;

public final class AnimationClock {

	private static long startTime = 0L;

	public static long elapsedMillis() {
		return System.currentTimeMillis() - startTime;
	}

	public static void restart() {
		startTime = System.currentTimeMillis() - startTime; 
	}

	public static void pause() {
		if (startTime != 0L) {
			startTime = System.currentTimeMillis() - startTime;
		}
	}
}
