/*
 * Declares an empty interface that has no methods at all.
 */
package ir.tapsell.sdk;

public interface MarkerInterface {
}
