/*
 * Implements InterstitialBridge without adding or overriding any members.
 */
package app.adapter;

public final class EmptyBridge implements InterstitialBridge {
}
