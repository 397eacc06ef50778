package ir.tapsell.sdk.models.suggestionList;

/** The server's answer to a native video ad request. */
public final class SuggestionListNativeVideoResponseModel extends SuggestionListResponseModel {
}
