package app.adapter;

/** A native banner the legacy SDK filled: the zone it came from and the SDK's ad id. */
public final class BannerInfo {
    public final String zoneId;
    public final String adId;

    public BannerInfo(String zoneId, String adId) {
        this.zoneId = zoneId;
        this.adId = adId;
    }
}
