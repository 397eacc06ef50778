package ir.tapsell.sdk.models.suggestions;

import com.google.gson.annotations.SerializedName;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.requestModels.UpdateSuggestionJsonParams;
import ir.tapsell.sdk.models.wrappers.CreativeWrapper;
import logging.AdLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /** Marks the ad as showing, and reports that status of its suggestion to the server (suggestions/{id}/status/). */
    public void reportAdIsDoing(Context context) {
        doingReported = true;
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        api.updateSuggestionStatus(String.valueOf(suggestionId), new HashMap<String, String>(), new UpdateSuggestionJsonParams())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        AdLog.log(false, 4, AdLog.tag("BaseAdSuggestionModel"), "Suggestion status reported: " + response.code(), null);
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        AdLog.logError("BaseAdSuggestionModel", t.getMessage());
                    }
                });
    }
}
