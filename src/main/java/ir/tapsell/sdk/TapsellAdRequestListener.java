package ir.tapsell.sdk;

/** Told how an ad request ended: the id of the ad now available to show, or why none is. */
public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
