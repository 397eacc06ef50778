/*
 * Holds the billboard event signals and per-state ad maps, all created once in the constructor and
 * exposed as public final fields. The constructor passes eight of the twelve signals to
 * ir.tapsell.sdk.s0_2.v, each paired with a ListenerDispatcher that carries this controller and an
 * index from 0 to 7; showTrigger, clickTrigger, pauseTrigger and replayTrigger are not passed
 * there. destroyAd, dismissPage and showAd each log a debug line and then emit the ad id on their
 * own signal.
 */
package billboard;

import logging.Logger;

import java.util.LinkedHashMap;

import signals.Signal;

public final class BillboardController {

    public final Signal showTrigger;
    public final Signal loadedTrigger;
    public final Signal clickTrigger;
    public final Signal impressionTrigger;
    public final Signal closeTrigger;
    public final Signal destroyTrigger;
    public final Signal errorTrigger;
    public final Signal dismissTrigger;
    public final Signal pauseTrigger;
    public final Signal resumeTrigger;
    public final Signal readyTrigger;
    public final Signal replayTrigger;
    /**
     * These are raw LinkedHashMaps with no key or value types, so callers must cast what they
     * read; iteration follows insertion order.
     */
    public final LinkedHashMap loadedAds;
    public final LinkedHashMap loadingAds;
    public final LinkedHashMap failedAds;
    public final LinkedHashMap shownAds;
    public final LinkedHashMap clickedAds;
    public final LinkedHashMap closedAds;
    public final LinkedHashMap expiredAds;
    public final LinkedHashMap impressionAds;
    public final LinkedHashMap pendingShow;
    public final LinkedHashMap pendingDismiss;
    public final LinkedHashMap pendingDestroy;

    public BillboardController() {
        showTrigger = new Signal();
        loadedTrigger = new Signal();
        clickTrigger = new Signal();
        impressionTrigger = new Signal();
        closeTrigger = new Signal();
        destroyTrigger = new Signal();
        errorTrigger = new Signal();
        dismissTrigger = new Signal();
        pauseTrigger = new Signal();
        resumeTrigger = new Signal();
        readyTrigger = new Signal();
        replayTrigger = new Signal();
        loadedAds = new LinkedHashMap();
        loadingAds = new LinkedHashMap();
        failedAds = new LinkedHashMap();
        shownAds = new LinkedHashMap();
        clickedAds = new LinkedHashMap();
        closedAds = new LinkedHashMap();
        expiredAds = new LinkedHashMap();
        impressionAds = new LinkedHashMap();
        pendingShow = new LinkedHashMap();
        pendingDismiss = new LinkedHashMap();
        pendingDestroy = new LinkedHashMap();

        // The index in each ListenerDispatcher tells the dispatchers apart, and it follows the
        // order of these calls rather than the order of the signal fields.
        ir.tapsell.sdk.s0_2.v(destroyTrigger, new ListenerDispatcher(this, 0));
        ir.tapsell.sdk.s0_2.v(loadedTrigger, new ListenerDispatcher(this, 1));
        ir.tapsell.sdk.s0_2.v(impressionTrigger, new ListenerDispatcher(this, 2));
        ir.tapsell.sdk.s0_2.v(closeTrigger, new ListenerDispatcher(this, 3));
        ir.tapsell.sdk.s0_2.v(errorTrigger, new ListenerDispatcher(this, 4));
        ir.tapsell.sdk.s0_2.v(dismissTrigger, new ListenerDispatcher(this, 5));
        ir.tapsell.sdk.s0_2.v(readyTrigger, new ListenerDispatcher(this, 6));
        ir.tapsell.sdk.s0_2.v(resumeTrigger, new ListenerDispatcher(this, 7));
    }

    public final void destroyAd(String adId) {
        // Throws NullPointerException for a null id before anything is logged or emitted.
        adId.getClass();
        Logger.instance.debug("Billboard", "Show", "Triggering ad destroy");
        destroyTrigger.emit(adId);
    }

    public final void dismissPage(String adId) {
        adId.getClass();
        Logger.instance.debug("Billboard", "Show", "Triggering page dismiss");
        dismissTrigger.emit(adId);
    }

    public final void showAd(String adId) {
        // Unlike destroyAd and dismissPage, this has no null check, so the id reaches
        // showTrigger.emit as given.
        Logger.instance.debug("Billboard", "Show", "Triggering ad show init");
        showTrigger.emit(adId);
    }
}
