/*
 * Enumerates four load states: idle, loaded, failed and terminated.
 */
package billboard;

public enum LoadState {
  IDLE,
  LOADED,
  FAILED,
  TERMINATED,
}
