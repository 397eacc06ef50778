package ir.tapsell.sdk.models.suggestionList;

/** The server's answer to a direct ad request. */
public final class SuggestionListDirectResponseModel extends SuggestionListResponseModel {
}
