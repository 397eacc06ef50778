package ir.tapsell.sdk.models.suggestions;

import com.google.gson.annotations.SerializedName;

import android.content.Context;

import java.util.UUID;

import ir.tapsell.sdk.models.wrappers.CreativeWrapper;

/** An ad the server suggests, with the creative to show. */
public abstract class BaseAdSuggestionModel {
    @SerializedName("creative")
    public CreativeWrapper creative;

    public CreativeWrapper getCreative() {
        return creative;
    }

    @SerializedName("suggestionId")
    public UUID suggestionId;

    public UUID getSuggestionId() {
        return suggestionId;
    }

    /** How long after it was cached the ad stays valid; null when it never expires. */
    @SerializedName("expirationTimeInMillis")
    public Long expirationTimeInMillis;

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    /** Set once the ad has started showing, so it is not shown twice. */
    public transient boolean doingReported;

    public boolean isDoingReported() {
        return doingReported;
    }

    /** Marks the ad as showing. */
    public void reportAdIsDoing(Context context) {
        doingReported = true;
    }
}
