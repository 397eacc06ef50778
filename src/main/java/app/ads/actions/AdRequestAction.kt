/*
 * Runs ad work for Unity from one no-argument function object: banner and native requests,
 * reporting a request's outcome, and looking up a type argument by reflection. Each constructor
 * packs its inputs into the shared value, payload and extra fields, and invoke casts them back
 * according to kind. The file-wide suppression lets this code use declarations Kotlin would
 * otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ads.actions

import android.app.Activity

import com.unity3d.player.UnityPlayer

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.unity.FailedRequestResponse
import ir.tapsell.mediation.unity.RequestResponse

import java.io.Serializable
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

import kotlin.Lazy

import ads.mediation.BannerSize as BannerType
import bridge.UnityPlugin
import app.ads.actions.AdIdHolder as UnityRequestListener
import kotlin.reflect.jvm.internal.KTypeImpl as ReflectedType
import app.dispatch3.SwitchAction as TypeArgumentsLambda

/**
 * One function object whose kind picks the job: 0 requests a banner, 1 requests native ads, 3 and
 * 4 tell Unity that a request failed or was filled, and any other kind resolves a type argument.
 */
class AdRequestAction : (() -> Any?) {

    val kind: Int
    /**
     * Holds the banner type code, the int given to NativeAdsRequestAction, the type argument
     * index, or the filled flag, depending on kind.
     */
    val value: Int
    /**
     * Holds the zone id for requests, the SwitchAction for type lookup, or the id reported for
     * results.
     */
    val payload: Serializable
    /**
     * Holds the caller's string that is later wrapped in an AdIdHolder, the lazy type argument
     * list, or the AdIdHolder itself.
     */
    val extra: Any

    constructor(payload: String, value: Int, extra: String, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.value = value
        this.extra = extra
    }

    /**
     * Kind 2 has no branch of its own in invoke, so it lands in the else branch.
     */
    constructor(value: Int, payload: TypeArgumentsLambda, extra: Lazy<List<Type>>) {
        kind = 2
        this.value = value
        this.payload = payload
        this.extra = extra
    }

    /** A request's result for the Unity listener: [filled] 1 sends the ad id, 0 the failure. */
    constructor(listener: UnityRequestListener, id: String, filled: Int) {
        // filled 0 gives kind 3 and OnFailedRequest; filled 1 gives kind 4 and OnFilledRequest.
        kind = 3 + filled
        value = filled
        payload = id
        extra = listener
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // With no component, invoke returns Unit and no request is made.
                val mediator = (UnityPlugin.componentOrNull("Unable to request for banner ad.") ?: return Unit) as UnityMediatorComponent
                val zoneId = payload as String
                val extra = extra as String
                val value = value
                val adRequester = mediator.adRequester()
                mediator.remoteConfigs()
                val currentActivity: Activity = UnityPlayer.currentActivity
                // Finds the BannerType whose value equals this one; an unmatched code throws
                // TapsellException before any request is sent.
                val bannerType = BannerType.values().find { it.value == value }
                    ?: throw TapsellException("Invalid value was received for banner type integer: $value")
                val reporter = adRequester
                val event = BannerRequestAction(
                    reporter,
                    zoneId,
                    bannerType,
                    currentActivity,
                    UnityRequestListener(extra),
                    0
                )
                reporter.requestAd(zoneId, event)
            }
            1 -> {
                val mediator =
                    (UnityPlugin.componentOrNull("Unable to request for multiple native ads.") ?: return Unit) as UnityMediatorComponent
                val zoneId = payload as String
                val extra = extra as String
                val value = value
                val adRequester = mediator.adRequester()
                mediator.remoteConfigs()
                val currentActivity: Activity = UnityPlayer.currentActivity
                // Unlike the banner branch, the int value is passed on without any lookup or range
                // check.
                val event = NativeAdsRequestAction(
                    adRequester,
                    zoneId,
                    currentActivity,
                    UnityRequestListener(extra),
                    value
                )
                adRequester.requestAd(zoneId, event)
            }
            3, 4 -> {
                val messenger = ((UnityPlugin.componentOrNull("Unable to report the ad request.") ?: return Unit) as UnityMediatorComponent).messenger()
                val requestId = (extra as UnityRequestListener).adId
                // Both outcomes use the listener's ad id as the request id, and each passes its
                // data object through messenger.r before p.
                if (kind == 4) messenger.p("OnFilledRequest", messenger.r(RequestResponse::class.java, RequestResponse(requestId, payload as String)))
                else messenger.p("OnFailedRequest", messenger.r(FailedRequestResponse::class.java, FailedRequestResponse(requestId, "No ad was filled for request $payload.")))
            }
            else -> {
                // Resolves the Java type of the type argument at index [value].
                val mediationContext = (payload as TypeArgumentsLambda).target as ReflectedType
                // A missing computeJavaType or a null result leaves this null, which matches no
                // branch below and reaches the final else.
                val mediationParams :Type? = mediationContext.computeJavaType?.invoke()?.let {
                            it as Type
                        }
                if (mediationParams is Class<*>)
                    // A plain class gives its component type if it is an array (for example,
                    // String[] gives String) and Any otherwise, whatever the index.
                    return if (mediationParams.isArray) mediationParams.componentType else
                        Any::class.java
                if (mediationParams is GenericArrayType) {
                    // Only index 0 has an answer for a generic array; other indexes go on to the
                    // call below.
                    if (value == 0) return mediationParams.genericComponentType
                    okhttp3.a_2.l(mediationContext, "Array type has been queried for a non-0th argument: ")
                } else if (mediationParams is ParameterizedType) {
                    // An index past the list's end throws; a wildcard becomes its first lower
                    // bound, or else its first upper bound, so ? extends Number gives Number.
                    return (extra as Lazy<List<Type>>).value[value].let { argument ->
                        if (argument !is WildcardType) argument
                        else argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
                    }
                } else {
                    okhttp3.a_2.l(mediationContext, "Non-generic type has been queried for arguments: ")
                }
                return null
            }
        }
        return Unit
    }
}
