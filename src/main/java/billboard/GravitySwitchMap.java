/*
 * Builds once, at class load, an array indexed by Gravity ordinal that holds case numbers 1 to 3.
 * A constant missing at run time leaves its slot at 0.
 */
package billboard;

// Ordinal lookup table for switches over Gravity.
public abstract class GravitySwitchMap {

	public static final int[] $SwitchMap$billboard$Gravity;

	static {
		int[] map = new int[Gravity.values().length];
		try {
			map[Gravity.CENTER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[Gravity.LEFT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[Gravity.RIGHT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$billboard$Gravity = map;
	}
}
