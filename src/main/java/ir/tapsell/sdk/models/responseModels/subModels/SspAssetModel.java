/*
 * Holds the two icon urls that native video ads draw, filled by Gson from JSON or by the
 * constructor, with no way to change them afterwards.
 */
package ir.tapsell.sdk.models.responseModels.subModels;

import com.google.gson.annotations.SerializedName;

/** Urls of the assets that native video ads draw. */
public final class SspAssetModel {
    @SerializedName("playVideoIconUrl")
    private String playVideoIconUrl;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Either url may be null; nothing here checks them.
     */
    public SspAssetModel(String playVideoIconUrl, String iconUrl) {
        this.playVideoIconUrl = playVideoIconUrl;
        this.iconUrl = iconUrl;
    }

    public String getPlayVideoIconUrl() {
        return playVideoIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
