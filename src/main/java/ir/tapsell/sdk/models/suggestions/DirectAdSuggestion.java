package ir.tapsell.sdk.models.suggestions;

/** A suggested direct ad (rewarded or interstitial), shown full screen. */
public final class DirectAdSuggestion extends BaseAdSuggestion {
}
