/*
 * Forwards ad lifecycle events to the UI thread. Each listener callback builds an action object
 * with the stored adapter, the ad id and any event data, then hands it to
 * TapsellDispatch.executeOnUi. The kind field picks one of two code sets. Kind 0 passes codes 0,
 * 0, 1 and 0 for closed, failed, impression and clicked. Any other kind passes 3, 4, 9 and 8.
 */
package app.ads.actions;

import ads.AdEventListener;
import mediator.MediatorComponent;
import app.tasks.TapsellDispatch;
import completion.CompletionState;

public final class AdListenerAdapter implements AdEventListener {
    // Selects which task variant handles each event.
    public final int kind;
    public final MediatorComponent adapter;
    public final String adId;

    /**
     * Stores the three values as given with no checks, so a null adapter or id only shows up
     * later, inside the dispatched actions.
     */
    public AdListenerAdapter(MediatorComponent adapter, String adId, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.adId = adId;
    }

    @Override
    public final void onAdClosed(CompletionState completionState) {
        int currentKind = this.kind;
        // Only onAdClosed checks its argument, so a null state fails on the calling thread. A null
        // message in onAdFailed is passed through, and reaches Unity as an empty one.
        completionState.getClass();
        // Only 0 is special; any other value, such as 1 or -1, takes the default branch and its
        // codes.
        switch (currentKind) {
            case 0: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                // The completion state travels with the action, so the UI-side handler receives
                // the same object the ad SDK passed in.
                TapsellDispatch.executeOnUi(new AdClosedAction(component, id, completionState, 0));
                return;
            }
            default: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdClosedAction(component, id, completionState, 3));
            }
        }
    }

    @Override
    public final void onAdFailed(String message) {
        switch (this.kind) {
            case 0: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdMessageAction(component, id, message, 0));
                return;
            }
            default: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdMessageAction(component, id, message, 4));
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                // Impression and click carry no payload, so they use AdEventAction with only a
                // code instead of a state or message.
                TapsellDispatch.executeOnUi(new AdEventAction(component, id, 1));
                return;
            }
            default: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdEventAction(component, id, 9));
            }
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdEventAction(component, id, 0));
                return;
            }
            default: {
                String id = this.adId;
                MediatorComponent component = this.adapter;
                TapsellDispatch.executeOnUi(new AdEventAction(component, id, 8));
            }
        }
    }
}
