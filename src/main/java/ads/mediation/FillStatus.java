/*
 * Four fill outcomes: filled, failed, filled late, or never reached.
 */
package ads.mediation;

public enum FillStatus {
    FILLED, FAILED, LATE_FILL, UNREACHED
}
