/*
 * Lists three scaling modes, whose ordinals FitModeMap maps to switch indices 1, 2 and 3.
 */
package billboard;

public enum ScaleType {
  FIT_XY,
  FIT_CENTER,
  CENTER_CROP,
}
