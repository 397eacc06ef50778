package ir.melderel.billingclient;

import android.content.Context;

/** Helper for the store's in-app billing service, bound to the application context. */
public final class IabHelper {
    public final Context context;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Told when the helper's setup with the billing service finishes. */
    public interface OnIabSetupFinishedListener {
    }
}
