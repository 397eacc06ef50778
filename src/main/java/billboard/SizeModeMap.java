/*
 * Fills, once when the class loads, an array indexed by ImageScaleMode ordinal: FIXED_WIDTH gets
 * 1, FIXED_HEIGHT 2, ZOOM 3, FIT 4, FILL 5, and any other constant 0.
 */
package billboard;

// maps SizeMode constants to the indices used by switch statements
public abstract class SizeModeMap {
  public static final int[] $SwitchMap$billboard$SizeMode;

  static {
    int[] modes = new int[ImageScaleMode.values().length];
    // Each store has its own try, so a constant missing at run time leaves its slot at 0 without
    // stopping the remaining stores.
    try {
      modes[ImageScaleMode.FIXED_WIDTH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      modes[ImageScaleMode.FIXED_HEIGHT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      modes[ImageScaleMode.ZOOM.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      modes[ImageScaleMode.FIT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      modes[ImageScaleMode.FILL.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$billboard$SizeMode = modes;
  }
}
