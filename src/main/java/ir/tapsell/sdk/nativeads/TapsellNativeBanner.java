package ir.tapsell.sdk.nativeads;

/**
 * A native banner the legacy SDK received and keeps until it is shown: the texts and image
 * addresses the host renders itself, and the address a click opens.
 */
public final class TapsellNativeBanner {
    public final String zoneId;
    public final String adId;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String callToActionText;
    public final String portraitImageUrl;
    public final String landscapeImageUrl;
    public final String clickUrl;

    /** Set by the first click; later clicks still open the address but are not counted again. */
    public boolean clicked;

    public TapsellNativeBanner(String zoneId, String adId, String title, String description, String iconUrl,
                               String callToActionText, String portraitImageUrl, String landscapeImageUrl,
                               String clickUrl) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
        this.clickUrl = clickUrl;
    }
}
