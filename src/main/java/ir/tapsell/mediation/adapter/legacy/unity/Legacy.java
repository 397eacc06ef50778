/*
 * Relays impression, click and impression-failure events for a client id to
 * TapsellDispatch.executeOnComputation, ignoring any call with a null id.
 */
package ir.tapsell.mediation.adapter.legacy.unity;

import app.tasks.TapsellDispatch;

import ir.dorravo.analytics.k_2;

import adapter.ApiCallTask;

public class Legacy {

    public static void onNativeAdImpression(String clientId) {
        if (clientId == null) return;

        TapsellDispatch.executeOnComputation(new k_2(clientId, 18));
    }

    public static void onNativeAdClick(String clientId) {
        if (clientId == null) return;

        TapsellDispatch.executeOnComputation(new k_2(clientId, 17));
    }

    public static void onNativeAdImpressionFailure(String clientId, String incomingMessage) {
        if (clientId == null) return;
        // The message is passed as given, null included, in the argument slot that Tapsell's
        // request methods fill with the client id.
        TapsellDispatch.executeOnComputation(new ApiCallTask(clientId, incomingMessage, 0));
    }
}
