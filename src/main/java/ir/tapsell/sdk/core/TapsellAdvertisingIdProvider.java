package ir.tapsell.sdk.core;

/** The legacy SDK's advertising id lookup; its listener is told once the lookup has ended, found or not. */
public final class TapsellAdvertisingIdProvider {
    private TapsellAdvertisingIdProvider() {
    }

    public interface AdvertisingIdListener {
        void onAdIdTermination();
    }
}
