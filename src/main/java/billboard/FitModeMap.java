/*
 * Builds, once at class load, an array indexed by ScaleType ordinal holding 1 for FIT_XY, 2 for
 * FIT_CENTER and 3 for CENTER_CROP. Unlisted ordinals keep 0.
 */
package billboard;

// maps ScaleType constants to the indices used by switch statements
public abstract class FitModeMap {
  public static final int[] $SwitchMap$billboard$ScaleType;

  static {
    int[] types = new int[ScaleType.values().length];
    // Each entry has its own try, so a constant missing at run time is skipped without stopping
    // the rest.
    try {
      types[ScaleType.FIT_XY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      types[ScaleType.FIT_CENTER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      types[ScaleType.CENTER_CROP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$billboard$ScaleType = types;
  }
}
