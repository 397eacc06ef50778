package ads;

import adformat.AdListener;
import completion.CompletionState;

/** An ad listener that is also told when the ad is closed. */
public interface AdEventListener extends AdListener {
    void onAdClosed(CompletionState completionState);
}
