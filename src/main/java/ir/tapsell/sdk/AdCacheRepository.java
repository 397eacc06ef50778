/*
 * Keeps a cache of ad models for one key and asks the subclass's sendRequest for another ad
 * whenever the cache holds fewer ads than its minimum. Ads that arrive through onAdReceived are
 * stored in a map keyed by suggestion id, and their ids are appended to a list. Failures arrive
 * through onRequestFailed, which posts a task carrying the error and then tries to refill. A
 * one-permit semaphore allows only one request in flight in single-request mode: requestAd takes
 * the permit, and the receive or fail callback gives it back. When more than one concurrent
 * request is allowed, the permit is returned at once and only requestedCount limits sending.
 */
package ir.tapsell.sdk;

import android.content.Context;

import com.google.android.gms.internal.measurement.ab_2;

import logging.AdLog;
import util.JsonWriterHelper;

import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdCacheRepository {

    public final Context context;
    public final String cacheKey;
    public final int maxConcurrentRequests;
    public final AtomicInteger requestedCount;
    public final String storeName;
    public final Semaphore requestSemaphore;
    /**
     * The holder's target is a HashMap from suggestion-id string to TapsellAdModel, and it is
     * assigned in the constructor before any ad can be stored.
     */
    public final TaggedHolder cacheStore;
    /**
     * Suggestion ids in the order they were stored; fillCacheIfNeeded compares this list's size,
     * not the map's, so a duplicate id counts twice here while the map keeps one entry.
     */
    public final ArrayList cachedIds;
    /**
     * Set to 1 for SMALL or MEDIUM and to 0 for any other size, so other sizes never trigger a
     * fill because a size can't be below 0.
     */
    public final int minimumCacheSize;
    public ab_2 adRequester;
    public TapsellAdRequestListener adRequestListener;

    public AdCacheRepository(
            Context context,
            String cacheKey,
            CacheSize cacheSize,
            int maxConcurrentRequests) {
        this.requestSemaphore = new Semaphore(1);
        this.requestedCount = new AtomicInteger(0);
        this.context = context;
        this.cacheKey = cacheKey;
        this.maxConcurrentRequests = maxConcurrentRequests;
        this.storeName = JsonWriterHelper.concat("STORE_", cacheKey);
        TaggedHolder holder = new TaggedHolder(14, false);
        holder.target = new HashMap<>();
        this.cacheStore = holder;
        this.cachedIds = new ArrayList();
        AdLog.log(false, 3, AdLog.tag("RepositoryManager"), "create repository", null);
        if (cacheSize != CacheSize.SMALL && cacheSize != CacheSize.MEDIUM) {
            this.minimumCacheSize = 0;
            AdLog.log(false, 4, AdLog.tag("RepositoryManager"), "set cache size 0", null);
        } else {
            this.minimumCacheSize = 1;
            AdLog.log(false, 4, AdLog.tag("RepositoryManager"), "set cache size 1", null);
            // The fill runs inside this constructor, before any subclass constructor body and
            // before adRequester is assigned, so a request made here passes a null adRequester to
            // sendRequest.
            fillCacheIfNeeded();
        }

    }

    /**
     * Storing an id that is already present replaces the model in the map but adds a second entry
     * to cachedIds.
     */
    public final void storeAd(TapsellAdModel adModel) {
        AdLog.log(false, 4, AdLog.tag("RepositoryManager"), "new ad stored in cache", null);
        ((HashMap) cacheStore.target).put(adModel.getAdSuggestion().getSuggestionId().toString(), adModel);
        String idString = adModel.getAdSuggestion().getSuggestionId().toString();
        cachedIds.add(idString);
    }

    public final void fillCacheIfNeeded() {
        if (cachedIds.size() < minimumCacheSize) {
            AdLog.log(false, 4, AdLog.tag("RepositoryManager"), "request ad to fill cache up to minimumCacheSize",
                    null);
            requestAd();
        }
    }

    public final void onRequestFailed(String error) {
        AdLog.debug("RepositoryManager", "request failed " + error);
        // In multi-request mode, requestAd has already handed the permit back, so the permit is
        // released here only in single-request mode.
        if (maxConcurrentRequests <= 1) {
            requestSemaphore.release();
        }
        ViewUtils.post(new TaskRunnable(this, 1, error));
        // Retries after every failure while the cache is below the minimum; with a minimum of 0 no
        // retry happens.
        fillCacheIfNeeded();
    }

    /**
     * A request's ad has come: it is cached, the permit is released in single-request mode (as on
     * failure), and the listener, if any, is given its suggestion id.
     */
    public final void onAdReceived(TapsellAdModel adModel) {
        storeAd(adModel);
        if (maxConcurrentRequests <= 1) {
            requestSemaphore.release();
        }
        if (adRequestListener != null) {
            adRequestListener.onAdAvailable(adModel.getAdSuggestion().getSuggestionId().toString());
        }
    }

    public final void requestAd() {
        // A failed tryAcquire means a single-mode request is still outstanding, so the caller gets
        // a posted task instead of a second request.
        if (!requestSemaphore.tryAcquire()) {
            AdLog.info("RepositoryManager", "previous request is still trying ...");
            ViewUtils.post(new TaskRunnable(this, 1, "previous request is still trying ..."));
        } else if (maxConcurrentRequests > 1) {
            requestSemaphore.release();
            // The test is strict: with a limit of 3, a requestedCount of 3 still sends and a count
            // of 4 is refused and only logged.
            if (requestedCount.get() > maxConcurrentRequests) {
                AdLog.info("RepositoryManager", JsonWriterHelper
                        .buildMessage(maxConcurrentRequests, "can not request more than ", " - requestedCount: ")
                        .append(requestedCount.get())
                        .toString());
            } else {
                sendRequest(adRequester);
            }
        } else {
            sendRequest(adRequester);
        }
    }

    /**
     * In single-request mode, an implementation must end each request with onAdReceived or
     * onRequestFailed; otherwise the permit is never released and every later requestAd is
     * refused.
     */
    public abstract void sendRequest(ab_2 requester);
}
