package ir.tapsell.sdk.bannerads;

/** Told the events of a banner view: filled, no ad, no network, failed, clicked or hidden. */
public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onHideBannerView();

    void onAdClicked();
}
