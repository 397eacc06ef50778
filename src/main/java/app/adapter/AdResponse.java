package app.adapter;

/** A full-screen ad the legacy SDK filled: the zone it came from and the SDK's ad id, shown later by id. */
public final class AdResponse {
    public final String zoneId;
    public final String adId;

    public AdResponse(String zoneId, String adId) {
        this.zoneId = zoneId;
        this.adId = adId;
    }
}
