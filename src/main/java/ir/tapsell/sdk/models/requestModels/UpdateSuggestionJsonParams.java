package ir.tapsell.sdk.models.requestModels;

/** The body of a suggestion status update. */
public final class UpdateSuggestionJsonParams {
}
