package ir.tapsell.sdk.models.requestModels;

import com.google.gson.annotations.SerializedName;

/** The body of an ad suggestion request. */
public final class RequestAdSuggestionJsonParams {
    /** The zone the ad is asked for. */
    @SerializedName("zoneId")
    public String zoneId;
}
