package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

/** A loaded ad kept in the ad cache under its suggestion id. */
public class TapsellAdModel {
    private BaseAdSuggestion adSuggestion;

    public BaseAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public void setAdSuggestion(BaseAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }
}
