package ir.tapsell.sdk.models.suggestionList;

/** The server's answer to a native banner ad request. */
public final class SuggestionListNativeBannerResponseModel extends SuggestionListResponseModel {
}
