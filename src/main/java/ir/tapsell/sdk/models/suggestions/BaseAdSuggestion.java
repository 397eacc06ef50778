package ir.tapsell.sdk.models.suggestions;

/** An ad suggestion of any ad type; JSON builds it as its concrete kind. */
@com.google.gson.annotations.JsonAdapter(AdSuggestionTypeAdapter.class)
public abstract class BaseAdSuggestion extends BaseAdSuggestionModel {
}
