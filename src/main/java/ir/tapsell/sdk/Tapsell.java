package ir.tapsell.sdk;

import android.content.Context;

import app.dispatch2.AdStore;

/**
 * The legacy ad SDK's show and consent calls (initialization and requests live in
 * app.util.SdkUtils). A show runs off the main thread and answers through the listener.
 */
public final class Tapsell {
    private Tapsell() {
    }

    /** Shows the cached ad adId of zoneId; an uninitialized SDK answers with onError at once. */
    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options, TapsellAdShowListener listener) {
        if (AdStore.getSecretKey().isEmpty()) {
            if (listener != null) {
                listener.onError("Tapsell must be initialized before showing ad");
            }
            return;
        }
        TapsellShowOptions showOptions = options != null ? options : new TapsellShowOptions();
        new Thread(new ShowAdRunnable(context, zoneId, adId, listener, showOptions, 0)).start();
    }

    /** Without consent, ads are asked for as non-personalized. */
    public static void setGDPRConsent(boolean consent) {
        AdStore.settings.npa = !consent;
    }
}
