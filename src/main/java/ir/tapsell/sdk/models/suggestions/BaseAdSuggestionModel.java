package ir.tapsell.sdk.models.suggestions;

import com.google.gson.annotations.SerializedName;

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
}
