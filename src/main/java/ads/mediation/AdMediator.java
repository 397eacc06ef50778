/*
 * Runs an ad request through mediation. requestAd logs the request and refuses it when the app
 * status is disabled. Otherwise it adds an impression listener and queues a DeferredAction that
 * carries a WaterfallFillTask. That task's fill method stores the waterfall in waterfalls,
 * registers request state, maps ids in callbacksById and then calls fetchAd. fetchAd finds the ad
 * network that the request, or its unfilled sub requests, is waiting on, takes that network's
 * waterfall entry and hands a network-level request of the matching type to the adapter found for
 * it. It then schedules a follow-up action after the entry's gap time.
 */
package ads.mediation;

import android.app.Activity;

import com.google.firebase.crashlytics.internal.common.y_2;

import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError;
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError;
import ir.tapsell.mediation.ad.waterfall.Waterfall;
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig;
import ir.tapsell.sdk.ContextStore;
import ir.tapsell.sdk.s0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import app.ads.actions.AdIdHolder;
import app.ads.actions.AdNetworkRegistry;
import app.ads.actions.AdNetworkRequestConfig;
import app.ads.actions.AdapterFound;
import app.ads.actions.AdapterNotFound;
import actions.ImpressionEventListener;
import actions.MediatorObserver;
import app.ads.actions.NetworkListHolder;
import actions.RequestProgress;
import actions.RequestStateStore;
import app.ads.actions.AdNetworkResponseHandler;
import app.ads.actions.SubRequestState;

import ads.AdType;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.advertising.Duration;
import app.tasks.TaskQueue;

import app.dispatch2.WaterfallFetcher;
import display.TaskRunner;

import errors.Failures;

import logging.LogEntryBuilder;
import app.logging.LogLevel;
import logging.Logger;
import logging.LogTag;

import results.AdapterLookup;

import app.install.ActionRunnable;

import app.tasks.AdSession;
import app.tasks.ConfigStore;
import app.tasks.DeferredAction;
import app.tasks.TapsellDispatch;
import tasks.ObserverHub;

import app.util2.AppUtils;

public final class AdMediator implements mediator.AdRequestHandler {
    /**
     * Its f member is the TaskRunner whose queue receives each request's DeferredAction.
     */
    public final y_2 executor;
    /**
     * Holds the RequestStateStore (source), initializedNetworks, which maps a parent request id to
     * its sub request states, and initStates, which records the network chosen for that parent id.
     */
    public final AdNetworkRegistry requestState;
    /**
     * Looked up by network and ad type in fetchAd to find the adapter that receives the
     * network-level request.
     */
    public final app.ads.actions.AdSession adapterFactory;
    public final ContextStore sdk;
    public final WaterfallFetcher billboardDispatcher;
    /**
     * Read for the app status check in requestAd and for the id recorded with each registered
     * request.
     */
    public final ConfigStore settings;
    /**
     * Maps a request or sub request id to the caller's AdIdHolder, and is filled by
     * WaterfallFillTask.fill. All sub ids of one request share the same holder.
     */
    public final LinkedHashMap callbacksById;
    /**
     * Maps a request id to its Waterfall and is filled by WaterfallFillTask.fill. fetchAd throws
     * InvalidRequestStateError when the entry is missing.
     */
    public final LinkedHashMap waterfalls;

    public AdMediator(y_2 runtime, AdNetworkRegistry state, app.ads.actions.AdSession factory, ContextStore helper, WaterfallFetcher controller, ConfigStore prefs) {
        executor = runtime;
        requestState = state;
        adapterFactory = factory;
        sdk = helper;
        billboardDispatcher = controller;
        settings = prefs;
        callbacksById = new LinkedHashMap<>();
        waterfalls = new LinkedHashMap<>();
        RequestStateStore stateManager = state.source;

        // Each event source of the registry's state store is paired with a MediatorObserver on
        // this mediator, marked 0 for state events and 1 for result events.
        s0_2.v(stateManager.stateEvents, new MediatorObserver(this, 0));


        s0_2.v(stateManager.resultEvents, new MediatorObserver(this, 1));
    }

    /**
     * Sends one network-level request for the network the request is waiting on. With sub
     * requests, all unfilled ones must share the same current network. Otherwise the state for
     * requestId itself is used, if it is unfilled. The first waterfall entry for that network
     * supplies the zone id, timeout and gap time. Returns quietly when no network resolves. Throws
     * InvalidRequestStateError when unfilled sub requests disagree or no waterfall is stored.
     */
    public final void fetchAd(AdSession session, Activity activity) throws InvalidRequestStateError {
        String requestId = (String) session.first;
        AdNetworkRegistry adNetworkRegistry = requestState;
        NetworkListHolder multiSubRequestsState = (NetworkListHolder) adNetworkRegistry.initializedNetworks.get(requestId);
        Object foundConfig = null;
        AdNetworkRequestConfig foundNetworkInfo;
        // A sub request result leaves this labelled block early through break; otherwise control
        // falls to the single-request lookup below.
        resolved: {
            // Non-null only when WaterfallFillTask.fill ran with two or more attempts.
            if (multiSubRequestsState != null) {
                ArrayList requestStates = multiSubRequestsState.networks;
                ArrayList unfilledSubRequests = new ArrayList<>();
                int stateCount = requestStates.size();
                int idIndex = 0;
                int stateIndex = 0;
                while (stateIndex < stateCount) {
                    Object item = requestStates.get(stateIndex);
                    stateIndex++;
                    if (!((SubRequestState) item).state.filled) {
                        unfilledSubRequests.add(item);
                    }
                }
                // When every sub request is filled, the sub request path yields nothing and
                // control falls through to the single-request lookup.
                if (unfilledSubRequests.isEmpty()) {
                    unfilledSubRequests = null;
                }
                if (unfilledSubRequests != null) {
                    ArrayList networks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unfilledSubRequests, 10));
                    int unfilledCount = unfilledSubRequests.size();
                    int networkIndex = 0;
                    while (networkIndex < unfilledCount) {
                        Object item = unfilledSubRequests.get(networkIndex);
                        networkIndex++;
                        networks.add(((SubRequestState) item).state.currentNetwork());
                    }
                    // All unfilled sub requests must be waiting on the same ad network.
                    List distinctNetworks = CollectionsKt.toList(CollectionsKt.toSet(networks));
                    // Example: unfilled sub requests on networks A and A give one distinct
                    // network, A. Networks A and B give two, which throws below.
                    if (distinctNetworks.size() != 1) {
                        distinctNetworks = null;
                    }
                    if (distinctNetworks == null) {
                        throw new InvalidRequestStateError("Different states were found for unfilled sub requests.");
                    }

                    ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType networkType = (ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType) distinctNetworks.get(0);
                    // A null current network shared by every unfilled sub request still forms one
                    // distinct entry, but it yields no request info.
                    if (networkType != null) {
                        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unfilledSubRequests, 10));
                        int idCount = unfilledSubRequests.size();
                        while (idIndex < idCount) {
                            Object item = unfilledSubRequests.get(idIndex);
                            idIndex++;
                            ids.add(((SubRequestState) item).requestId);
                        }
                        // Example: with sub requests s1, s2 and s3, where s1 is filled and s2 and
                        // s3 wait on A, this gives network A with ids [s2, s3].
                        foundNetworkInfo = new AdNetworkRequestConfig(networkType, ids);
                    } else {
                        foundNetworkInfo = null;
                    }
                } else {
                    foundNetworkInfo = null;
                }

                if (foundNetworkInfo != null) {
                    // Records the network chosen for the parent request id before any network is
                    // asked.
                    adNetworkRegistry.initStates.put(requestId, foundNetworkInfo.adNetwork);
                } else {
                    foundNetworkInfo = null;
                }

                if (foundNetworkInfo != null) {
                    break resolved;
                }
            }
            RequestStateStore stateManager = adNetworkRegistry.source;
            RequestProgress progress = (RequestProgress) stateManager.states.get(requestId);
            ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType adNetwork;
            // A filled request, or one with no current network, resolves to nothing, and fetchAd
            // then ends without a request.
            if (progress != null && !progress.filled && (adNetwork = progress.currentNetwork()) != null) {
                stateManager.selectedNetworks.put(requestId, adNetwork);
            } else {
                adNetwork = null;
            }

            if (adNetwork != null) {
                List ids = AppUtils.singletonList(requestId);
                foundNetworkInfo = new AdNetworkRequestConfig(adNetwork, ids);
            } else {
                foundNetworkInfo = null;
            }
        }

        AdNetworkRequestConfig requestInfo = foundNetworkInfo;
        // With no resolved network, the method returns without sending anything or scheduling a
        // follow-up.
        if (requestInfo != null) {
            List ids = requestInfo.ids;
            ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType adProvider = requestInfo.adNetwork;
            Waterfall waterfall = (Waterfall) waterfalls.get(requestId);
            if (waterfall == null) {
                throw new InvalidRequestStateError("No waterfall was found in memory for the on-going request.");
            }
            // Takes the first waterfall entry whose network is the same object as the resolved
            // one.
            Iterator configIterator = waterfall.getWaterfall().iterator();
            while (configIterator.hasNext()) {
                Object item = configIterator.next();
                if (((AdNetworkAdConfig) item).getAdNetwork() == adProvider) {
                    foundConfig = item;
                    break;
                }
            }

            AdNetworkAdConfig config = (AdNetworkAdConfig) foundConfig;
            if (config != null) {
                String zoneId = config.getZoneId();
                AdSession adSession;
                // Each caller-facing request kind maps to its network-level counterpart, which
                // carries the resolved ids and the entry's zone id. Banners also keep their size.
                if (session instanceof RewardedRequest) {
                    AdType adType = AdType.REWARDED;
                    adSession = new RewardedWaterfallRequest(ids, adType, zoneId);
                } else if (session instanceof InterstitialRequest) {
                    AdType adType = AdType.INTERSTITIAL;
                    adSession = new InterstitialWaterfallRequest(ids, adType, zoneId);
                } else if (session instanceof AppOpenRequest) {
                    AdType adType = AdType.APP_OPEN;
                    adSession = new AppOpenWaterfallRequest(ids, adType, zoneId);
                } else if (session instanceof NativeRequest) {
                    AdNetworkAdConfig.Native nativeConfig = (AdNetworkAdConfig.Native) config;
                    String nativeZoneId = nativeConfig.getZoneId();
                    AdType adType = AdType.NATIVE;
                    adSession = new NativeWaterfallRequest(ids, adType, nativeZoneId);
                } else {
                    // Any other session type stops here, with no request and no follow-up.
                    if (!(session instanceof BannerRequest)) {
                        Failures.noBranchMatched();
                        return;
                    }
                    BannerSize size = ((BannerRequest) session).size;
                    adSession = new BannerWaterfallRequest(ids, zoneId, size);
                }

                List sessionIds = (List) adSession.first;
                AdType sessionType = (AdType) adSession.second;
                Duration timeout = config.getTimeout();
                AdNetworkResponseHandler listener = new AdNetworkResponseHandler(
                        this, requestInfo, config,
                        session, activity, ids, timeout
                );

                // The lookup uses the network-level ad type, for example REWARDED for a
                // RewardedWaterfallRequest.
                AdapterLookup adapterResult = adapterFactory.findAdapter(adProvider, sessionType);
                if (adapterResult instanceof AdapterFound) {
                    Logger logger = Logger.instance;
                    String message = "Requesting an adNetwork for " + sessionType + " ad";
                    Pair[] details = new Pair[3];
                    details[0] = new Pair("AdNetwork", adProvider);
                    Integer count = sessionIds.size();
                    details[1] = new Pair("Count", count);
                    String adNetworkZone = (String) adSession.third;
                    details[2] = new Pair("AdNetworkZone", adNetworkZone);
                    logger.info("Mediator", "Request", message, details);
                    ((AdapterFound) adapterResult).adapter.show(adSession, activity, listener);
                } else {
                    // Without an adapter, no network is asked. Each id goes to the handler one at
                    // a time, together with the lookup's reason.
                    Iterator idIterator = sessionIds.iterator();
                    while (idIterator.hasNext()) {
                        listener.n((String) idIterator.next(), ((AdapterNotFound) adapterResult).reason);
                    }
                }

                // The follow-up is scheduled whether or not an adapter was found, delayed by the
                // entry's gap time.
                TapsellDispatch.scheduleOn(config.getGapTime(), new ActionRunnable(this, 12, session, activity));
                return;
            }

            // Reached when the waterfall has no entry for the resolved network. No request is sent
            // and no follow-up is scheduled.
            com.google.firebase.h_2.n("No config was available in waterfall for requested adNetwork");
            return;
        }
    }

    /**
     * Entry point for a new request. It logs the type, zone and attempt count. When the app status
     * is disabled, it runs an action built with the holder on the UI thread and throws
     * InactiveAppStatusError unchecked. Otherwise it queues a DeferredAction carrying the zone,
     * the request id and a WaterfallFillTask. attempts becomes the sub request count, and fill
     * throws for values below 1.
     */
    public final void requestAd(AdSession session, Activity activity, AdIdHolder adIdListener, int attempts) {
        try {
            Logger logger = Logger.instance;
            Pair[] details = new Pair[3];
            AdType adType = (AdType) session.second;
            details[0] = new Pair("Type", adType);
            String zone = (String) session.third;
            details[1] = new Pair("Zone", zone);
            Integer attemptCount = attempts;
            details[2] = new Pair("Count", attemptCount);
            Set tags = ArraysKt.toSet(new LogTag[]{new LogTag("Mediator"), new LogTag("Request")});
            Pair[] detailsCopy = Arrays.copyOf(details, 3);
            logger.log(new LogEntryBuilder(logger, "New ad request was received", tags, LogLevel.INFO, null, null, MapsKt.mapOf(detailsCopy), 24));
            // The check runs before any listener is added or task is queued, so a disabled app
            // leaves neither behind.
            if (AppUtils.getAppStatus(settings).isDisabled()) {
                TapsellDispatch.executeOnUi(new ir.dorravo.analytics.m_2(adIdListener, 23));
                throw InactiveAppStatusError.INSTANCE;
            }

            WaterfallFetcher controller = billboardDispatcher;
            ObserverHub observerHub = (ObserverHub) controller.observerHub;
            // Added on every call, so each request adds its own listener to the hub.
            ImpressionEventListener impressionEventListener = new ImpressionEventListener(controller, activity, 1);
            observerHub.observers.add(impressionEventListener);
            String requestId = (String) session.first;
            WaterfallFillTask fillTask = new WaterfallFillTask(
                    this, session, attempts,
                    activity, adIdListener
            );

            // The task is not run here. It goes onto the queue of the executor's TaskRunner inside
            // a DeferredAction.
            y_2 runtime = executor;
            TaskRunner taskRunner = (TaskRunner) runtime.f;
            DeferredAction dispatchAction = new DeferredAction(
                    (Object) runtime, (Object) zone,
                    (Object) requestId, (Object) fillTask, 10
            );
            ((TaskQueue) taskRunner.queue).enqueue(dispatchAction);
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so InactiveAppStatusError and other failures reach the
            // caller unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
