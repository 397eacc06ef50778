package ir.tapsell.sdk.models.requestModels;

/** The body of an ad suggestion request. */
public final class RequestAdSuggestionJsonParams {
}
