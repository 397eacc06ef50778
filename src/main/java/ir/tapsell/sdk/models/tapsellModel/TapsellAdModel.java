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

    /** When the ad was stored in the cache, in epoch millis; null before it is stored. */
    private Long cacheTime;

    public Long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
