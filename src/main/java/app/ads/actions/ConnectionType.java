/*
 * Six network connection kinds, with NotConnected and Unknown alongside the four link types.
 */
package app.ads.actions;

public enum ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
