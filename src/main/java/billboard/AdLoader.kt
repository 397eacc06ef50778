/*
 * Registers billboard listeners per placement and sends ad requests for a placement, choosing a
 * single-ad or a multi-ad call by how many entries are requested. Each instance stores the object
 * it was built with in one untyped field. Each method casts that field to the type it needs, so
 * the constructor used decides which methods can run. The image-loader helper stands apart and
 * needs no instance.
 */
package billboard

import android.content.Context
import app.advertising.ActionInput
import app.ads.AdLoadLambda
import app.tasks.MediationRegistry
import calls.CallHelper
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2
import common.ActionQueue
import events.MultiCaseLambda
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import app.tasks.AdSession as BillboardListener
import logging.Logger
import okhttp3.OkHttpClient
import requests.AdRequest as Placement
import requests.FailureLambda
import java.util.LinkedList
import kotlin.jvm.internal.Ref

class AdLoader {

    /**
     * Holds the constructor argument as is. addListener casts it to BillboardController and
     * requestAds casts it to Dispatcher2, so calling either method on an instance built with
     * another type throws ClassCastException.
     */
    val context: Any

    constructor(registry: AdRegistry) {
        this.context = registry
    }

    constructor(scheduler: Dispatcher2) {
        this.context = scheduler
    }

    constructor(billboardController: BillboardController) {
        this.context = billboardController
    }

    constructor(context: Context, client: OkHttpClient) {
        this.context = context
    }

    /**
     * Enters the listener into three per-placement collections of the controller: the
     * pendingDestroy queue, the loadingAds lists and the expiredAds lists.
     */
    fun addListener(placementId: String, listener: BillboardListener) {
        val billboardController = context as BillboardController

        val slot = AdPlaybackAction(listener, 1)
        val queues = billboardController.pendingDestroy
        var action = queues[placementId]
        // The queue for a placement is created on first use and reused for later listeners of the
        // same placement.
        if (action == null) {
            action = ActionQueue()
            queues[placementId] = action
        }
        (action as ActionQueue).add(slot)

        // Case 0 of AdEventHandler goes to the loading lists and case 1 to the expired lists, each
        // keyed by placementId.
        val loadingMap = AdEventHandler(listener, 0)
        CommonUtils.addToListMap(billboardController.loadingAds as MutableMap<String, Any?>, placementId, loadingMap)

        val expiredMap = AdEventHandler(listener, 1)
        CommonUtils.addToListMap(billboardController.expiredAds as MutableMap<String, Any?>, placementId, expiredMap)
    }

    /**
     * Makes one network call for every entry in ads and tracks the outcome with a counter shared
     * by the success and failure handlers.
     */
    fun requestAds(placement: Placement, ads: List<*>, listener: AdEventListener) {
        val configs = LinkedList(ads)
        val scheduler = this.context as Dispatcher2
        val numberOfAds = ads.size

        // The new Dispatcher2 works over a LinkedList copy of ads, so work done on that queue
        // leaves the caller's list unchanged.
        val requestScheduler = Dispatcher2(
            configs,
            25,
            listener,
            false
        )
        // Counts the requested ads that are still awaited
        val response = Ref.IntRef()
        // Starts at the number of requested ads. With three ads the counter begins at 3, and both
        // handlers see the same value because they hold this one IntRef.
        response.element = numberOfAds
        val onResponse = AdLoadLambda(response, requestScheduler, scheduler, placement, 3)
        val onFailure = FailureLambda(response, 1, requestScheduler)

        // The call's collaborators come from the dispatcher this loader was built with. Its c and
        // d fields are cast to ActionInput and AdApi.
        val services = scheduler.primary as BillboardCourier
        val actionInput = services.c as ActionInput
        val adApi = services.d as AdApi

        // Exactly one ad uses the single-ad endpoint, with onResponse wrapped once more. Any other
        // count, zero included, asks loadMultipleAds for that many ads.
        if (numberOfAds == 1) {
            val func = SwitchFunction1(onResponse, 6)
            val service = adApi.loadSingleAd(
                AdRequestModel(
                    placement, MediationRegistry.getApplicationId(), actionInput.deviceInfo()
                )
            )
            // Returning here keeps the multi-ad request below from also being sent.
            CallHelper.enqueue(service, { MultiCaseLambda(func, 9, services, placement).invoke(it) }, onFailure)
            return
        }
        val service = adApi.loadMultipleAds(
            numberOfAds,
            AdRequestModel(
                placement, MediationRegistry.getApplicationId(), actionInput.deviceInfo()
            )
        )
        CallHelper.enqueue(service, { MultiCaseLambda(onResponse, 8, services, placement).invoke(it) }, onFailure)
    }

    companion object {
        /**
         * Runs loaderInit and catches and logs anything it throws instead of passing it on. The
         * result is therefore null either when loading fails or when loaderInit itself returns
         * null, and the second case is logged as a success.
         */
        @JvmStatic
        fun initLoader(logTitle: String, loaderInit: () -> ImageLoader2?): ImageLoader2? {
            val result = runCatching { loaderInit.invoke() }
            result.onSuccess {
                Logger.debug(
                    "Utils",
                    "Start using $logTitle for image loader"
                )
            }
            result.onFailure {
                Logger.debug(
                    "Utils",
                    "Failed to initialize $logTitle image loader"
                )
            }
            return result.getOrNull()
        }
    }
}
