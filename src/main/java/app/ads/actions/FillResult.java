/*
 * Two-valued outcome of filling an ad: FILLED or FAILURE.
 */
package app.ads.actions;

public enum FillResult {
    FILLED,
    FAILURE
}
