/*
 * Holds the arguments of one deferred job and is used in two ways. When built by the Context
 * constructor, a_5 passes the stored Context, strings, callback and count to f1_2.a. When built by
 * AdMediator.requestAd, fill receives a waterfall and stores it on the mediator. It then registers
 * either one request state or several sub request states, maps every id to the caller's AdIdHolder
 * and finally calls fetchAd. All of this must finish before fetchAd, which looks up both the
 * waterfall and the states.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.adivery.sdk.f0_2;
import com.adivery.sdk.f1_2;
import com.adivery.sdk.kc_2;

import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError;
import ir.tapsell.mediation.ad.waterfall.Waterfall;
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig;
import ir.tapsell.mediation.core.internal.TapsellException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ads.actions.AdIdHolder;
import app.ads.actions.AdNetworkRegistry;
import app.ads.actions.ConnectionType;
import app.ads.actions.NetworkListHolder;
import actions.RequestProgress;
import actions.RequestStateStore;
import app.ads.actions.SubRequestState;

import ads.AdType;

import kotlin.collections.CollectionsKt;

import app.utils.IdGenerator;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import app.tasks.AdSession;

import app.util2.AppUtils;

public final class WaterfallFillTask implements kc_2 {
    // Depending on the constructor these hold either the Adivery load arguments
    // or the mediator, request, activity and callback of a waterfall fill.
    public final Object owner;
    public final Object request;
    public final Object activity;
    public final Object callback;
    /**
     * Sub request count for fill: 1 reuses the request id, 2 or more creates that many sub ids,
     * and anything lower throws.
     */
    public final int attempts;

    public WaterfallFillTask(Context context, f0_2 callback, String str, String str2, int i) {
        owner = context;
        request = str;
        activity = str2;
        this.callback = callback;
        attempts = i;
    }

    /**
     * Valid only on an instance from the Context constructor, since it casts the fields back to
     * those argument types.
     */
    @Override
    public Object a_5(Object obj) {
        return f1_2.a(
                (Context) owner, (String) request, (String) activity,
                (f0_2) callback, attempts, (Void) obj
        );
    }


    /**
     * Must run on an instance from the AdMediator constructor. Any failure, including
     * InvalidRequestStateError raised here or by fetchAd, is rethrown unchecked.
     */
    public void fill(Waterfall waterfall) {
        try {
            AdMediator mediator = (AdMediator) owner;
            AdSession sessionParam = (AdSession) request;
            Activity activity = (Activity) this.activity;
            AdIdHolder adIdListener = (AdIdHolder) callback;
            Map map = mediator.waterfalls;
            String requestId = (String) sessionParam.first;
            // Stored first, because fetchAd throws when no waterfall is found for the request id.
            map.put(requestId, waterfall);
            AdNetworkRegistry adNetworkRegistry = mediator.requestState;
            String zone = (String) sessionParam.third;
            AdType type = (AdType) sessionParam.second;
            String id = waterfall.getId();
            Iterable adNetworkConfigs = waterfall.getWaterfall();
            // The network list keeps waterfall order and is registered with every request state.
            ArrayList adNetworks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adNetworkConfigs, 10));
            for (AdNetworkAdConfig config : (Iterable<AdNetworkAdConfig>) adNetworkConfigs) {
                adNetworks.add(config.getAdNetwork());
            }

            ConnectionType connectionType = mediator.sdk.v();
            String settingsId = AppUtils.getId(mediator.settings);
            int adRequestCount = attempts;
            List requestIds;
            // Example: attempts 1 registers the request id itself. Attempts 3 builds IntRange(1,
            // 3) and generates and registers three fresh ids. Attempts 0 or -1 throws.
            if (adRequestCount != 1) {
                if (adRequestCount < 2) {
                    throw new TapsellException("Invalid request count was provided: " + adRequestCount);
                }
                IntProgression range = new IntRange(1, adRequestCount);
                ArrayList subIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                requestIds = subIdList;
                Iterator iterator = range.iterator();
                while (true) {
                    IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
                    if (!rangeIterator.hasNext()) {
                        break;
                    }
                    // The range value is unused; the loop only runs once per attempt.
                    rangeIterator.nextInt();
                    subIdList.add(IdGenerator.generateId());
                }

                int subIdCount = subIdList.size();
                for (int index = 0; index < subIdCount; index++) {
                    String subId = (String) subIdList.get(index);
                    // Every sub id is registered with the same zone, type, waterfall id, networks,
                    // connection type and settings id.
                    adNetworkRegistry.source.register(subId, zone, type, id, adNetworks, connectionType, settingsId);
                }

                Map linkedHashMap = adNetworkRegistry.initializedNetworks;
                ArrayList subStates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requestIds, 10));
                int stateCount = subIdList.size();
                int stateIndex = 0;
                // Sub states are read back from the store right after registration, and a missing
                // one throws InvalidRequestStateError.
                while (stateIndex < stateCount) {
                    Object item = subIdList.get(stateIndex);
                    stateIndex++;
                    String subId = (String) item;
                    RequestStateStore state = adNetworkRegistry.source;
                    RequestProgress progress = (RequestProgress) state.states.get(subId);
                    if (progress == null) {
                        throw new InvalidRequestStateError("Could not find a sub request's state.");
                    }
                    subStates.add(new SubRequestState(subId, progress));
                }
                // Stored under the parent request id, which fetchAd uses to reach the sub
                // requests. In this branch the parent id gets no state of its own.
                linkedHashMap.put(requestId, new NetworkListHolder(subStates));
            } else {
                adNetworkRegistry.source.register(requestId, zone, type, id, adNetworks, connectionType, settingsId);
                requestIds = AppUtils.singletonList(requestId);
            }

            // Every id gets the same AdIdHolder before fetchAd sends anything, so three sub ids
            // give three entries.
            for (String subId : (List<String>) requestIds) {
                mediator.callbacksById.put(subId, adIdListener);
            }

            // Runs synchronously inside fill, so its errors surface from fill.
            mediator.fetchAd(sessionParam, activity);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Used by AdMediator.requestAd. fill casts the fields back to these types and treats attempts
     * as the sub request count.
     */
    public WaterfallFillTask(AdMediator mediator, AdSession session, int attempts, Activity activity, AdIdHolder callback) {
        this.owner = mediator;
        this.request = session;
        this.attempts = attempts;
        this.activity = activity;
        this.callback = callback;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
