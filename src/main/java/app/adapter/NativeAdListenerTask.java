package app.adapter;

import mediation.NativeImpression;

/**
 * Tells a legacy native ad's impression what became of it: kind 0 no banner to show, 1 seen,
 * 2 clicked, any other kind a failure with the given message.
 */
public final class NativeAdListenerTask implements Runnable {
    public final NativeImpression impression;
    public final int kind;
    public final String message;

    public NativeAdListenerTask(NativeImpression impression, int kind) {
        this(impression, kind, null);
    }

    public NativeAdListenerTask(NativeImpression impression, int kind, String message) {
        this.impression = impression;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                impression.reportFailed("Internal Error: No ad was found with the provided id.");
                break;
            case 1:
                impression.reportVerified();
                break;
            case 2:
                impression.reportClicked();
                break;
            default:
                // A failure Unity reported; a null message is sent as an empty one.
                impression.reportFailed(message != null ? message : "");
                break;
        }
    }
}
