package ir.tapsell.sdk;

/**
 * Tells a show listener, on the main thread, why its ad was not shown: code 0 the ad is invalid or
 * expired, 1 it was already shown, 2 its type is not supported.
 */
public final class ShowCallbackRunnable implements Runnable {
    public final TapsellAdShowListener listener;
    public final int code;

    public ShowCallbackRunnable(TapsellAdShowListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        switch (code) {
            case 0:
                listener.onError("Ad is Expired/Invalid.");
                break;
            case 1:
                listener.onError("Ad is already shown.");
                break;
            default:
                listener.onError("This type of ad is not supported with this version of sdk.");
                break;
        }
    }
}
