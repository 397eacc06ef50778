/*
 * Callback pair: onFailed receives a message, and onSuggestionReady receives the finished
 * suggestion.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public interface SuggestionListener {

    void onFailed(String message);

    void onSuggestionReady(BaseAdSuggestion suggestion);
}
