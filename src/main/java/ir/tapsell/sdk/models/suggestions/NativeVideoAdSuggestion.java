package ir.tapsell.sdk.models.suggestions;

/** A suggested native video ad. */
public final class NativeVideoAdSuggestion extends BaseAdSuggestion {
}
