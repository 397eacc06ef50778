/*
 * Connection phases; CafebazaarConnection starts in DISCONNECTED, is CONNECTED while it reads, and
 * returns to DISCONNECTED afterwards.
 */
package app.referrer;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
