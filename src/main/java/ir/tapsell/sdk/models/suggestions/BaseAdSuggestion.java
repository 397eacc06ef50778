package ir.tapsell.sdk.models.suggestions;

/** An ad suggestion of any ad type. */
public abstract class BaseAdSuggestion extends BaseAdSuggestionModel {
}
