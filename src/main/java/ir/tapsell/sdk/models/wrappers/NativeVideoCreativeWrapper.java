/*
 * Holds the video URL read from the JSON "videoUrl" field; the creative is valid only when that
 * URL is neither null nor empty, and it is always supported.
 */
package ir.tapsell.sdk.models.wrappers;

import com.google.gson.annotations.SerializedName;

/** The creative of a native video ad. */
public final class NativeVideoCreativeWrapper extends CreativeWrapper {
    @SerializedName("videoUrl")
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean isValid() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
