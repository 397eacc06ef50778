package ir.tapsell.sdk.models.wrappers;

import com.google.gson.annotations.SerializedName;

/** The creative of a native banner ad: texts, images and the click address. */
public final class NativeBannerCreativeWrapper extends CreativeWrapper {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("logo")
    public String iconUrl;

    @SerializedName("callToActionText")
    public String callToActionText;

    @SerializedName("portraitStaticImageUrl")
    public String portraitImageUrl;

    @SerializedName("landscapeStaticImageUrl")
    public String landscapeImageUrl;

    @SerializedName("callToActionUrl")
    public String clickUrl;

    /** A banner needs at least a title to be rendered. */
    @Override
    public boolean isValid() {
        return title != null && !title.isEmpty();
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
