package ir.tapsell.sdk.models.suggestionList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

/** The ads the server suggests for one request. */
public class SuggestionListResponseModel {
    @SerializedName("suggestions")
    public List<BaseAdSuggestion> suggestions;
}
