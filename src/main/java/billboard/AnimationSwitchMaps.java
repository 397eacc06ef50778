/*
 * Builds two lookup tables once, at class load, for switch statements over EasingType and
 * RepeatMode. Each table is indexed by a constant's ordinal and holds case numbers starting at 1.
 * Each entry is set in its own try block, so a constant missing at run time leaves its slot at 0
 * instead of failing class initialization.
 */
package billboard;

// Ordinal lookup tables for switches over InterpolatorType and RepeatMode.
public abstract class AnimationSwitchMaps {

	/**
	 * Indexed by EasingType.ordinal(): LINEAR gives 1 and CYCLE gives 9, and any slot that was
	 * never set reads 0.
	 */
	public static final int[] $SwitchMap$billboard$InterpolatorType;
	public static final int[] $SwitchMap$billboard$RepeatMode;

	static {
		int[] interpolators = new int[EasingType.values().length];
		try {
			interpolators[EasingType.LINEAR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.ACCELERATE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.DECELERATE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.ACCELERATE_DECELERATE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.BOUNCE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.OVERSHOOT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.ANTICIPATE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.ANTICIPATE_OVERSHOOT.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			interpolators[EasingType.CYCLE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$billboard$InterpolatorType = interpolators;
		// Sized from RepeatMode.values(), so every ordinal of that enum is a valid index.
		int[] repeatModes = new int[RepeatMode.values().length];
		try {
			repeatModes[RepeatMode.RESTART.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			repeatModes[RepeatMode.REVERSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			repeatModes[RepeatMode.INFINITE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$billboard$RepeatMode = repeatModes;
	}
}
