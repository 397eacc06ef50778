package ir.tapsell.sdk;

/** Told the life of a shown full-screen ad: opened, clicked, rewarded, closed or failed. */
public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onAdClicked() {
    }

    /** completed: the ad was watched to the end, so the reward is earned. */
    public void onRewarded(boolean completed) {
    }

    public void onClosed() {
    }

    public void onError(String message) {
    }
}
