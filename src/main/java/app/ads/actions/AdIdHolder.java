/*
 * Holds one ad id, stored as given with no null check.
 */
package app.ads.actions;

public final class AdIdHolder {
    public final String adId;

    public AdIdHolder(String adId) {
        this.adId = adId;
    }
}
