/*
 * Builds once, at class load, an array indexed by PlayerState ordinal. READY_PLAYING maps to 1,
 * READY_PAUSED to 2 and ENDED to 3; other slots stay 0.
 */
package billboard;

// Ordinal lookup table for switches over PlayerState.
public abstract class PlaybackStateSwitchMap {

	public static final int[] $SwitchMap$billboard$PlayerState;

	static {
		int[] map = new int[PlayerState.values().length];
		try {
			map[PlayerState.READY_PLAYING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[PlayerState.READY_PAUSED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[PlayerState.ENDED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$billboard$PlayerState = map;
	}
}
