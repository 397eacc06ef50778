/*
 * Dispatches on kind to one-shot actions: reporting a failed ad, calling a string callback,
 * telling Unity a native ad was destroyed, registering a video billboard, attaching a loaded web
 * view, formatting an annotation string, loading type annotations and logging a clock sync
 * failure. Each branch casts target and argument to the types it needs, so a wrong pairing throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package billboard

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.measurement.rf_2
import logging.LogTag
import logging.Logger
import app.dispatch2.CommonUtils
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.unity.BillboardNativeAdDestroyInfo
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer
import app.tasks.AdSession

internal class ShowAction(private val target: Any?, private val kind: Int, private val argument: Any?) : () -> Any? {
	override fun invoke(): Any? {
		return when (kind) {
			0 -> {
				target as AdSession
				argument as FailedAdInfo
				target.reportFailed(argument.message)
				Unit
			}
			1 -> {
				@Suppress("UNCHECKED_CAST")
				target as (String) -> Any?
				argument as String
				target(argument)
				Unit
			}
			2 -> {
				target as UnityNativeAdView
				argument as BillboardNativeAdShowInfo
				val bridge = target.unityBridge
				// Sends the destroy event through the Unity bridge, carrying the mediation ad id
				// and the ad's key.
				bridge.p(
					"OnBillboardNativeAdDestroy",
					bridge.r(
						BillboardNativeAdDestroyInfo::class.java,
						BillboardNativeAdDestroyInfo(argument.mediationAdId, target.ad.key)
					)
				)
				Unit
			}
			3 -> {
				target as AdRegistry
				argument as VideoBillboard
				// Groups the billboard under its adId in the registry's handler map.
				CommonUtils.addToListMap(target.handlers as MutableMap<String, Any?>, argument.adId, argument)
				Unit
			}
			// Shows and redraws the stored web view, then adds it to the container; addView throws
			// if the view already has a parent, and LoadStateCallback posts this only on the
			// IDLE-to-LOADED change.
			4 -> {
				target as rf_2

				val webView = target.h as ExtendedWebView?
				if (webView != null) {
					webView.setVisibility(View.VISIBLE)
				}

				val sameWebView = target.h as ExtendedWebView?
				if (sameWebView != null) {
					sameWebView.invalidate()
				}

				(argument as FrameLayout).addView(target.h as ExtendedWebView?)
				Unit
			}
			5 -> {
				// Produces text such as "@pkg.Foo(a=1, b=2)" from the class's canonical name and
				// the map entries in iteration order.
				val sb = StringBuilder()
				sb.append('@')
				sb.append((target as Class<*>).getCanonicalName())
				(argument as Map<*, *>).entries.joinTo(sb, ", ", "(", ")") { "${it.key}=${it.value}" }
				sb.toString()
			}
			6 -> {
				val deserializer = target as TypeDeserializer
				deserializer.c.components.annotationAndConstantLoader
					.loadTypeAnnotations(argument as ProtoBuf.Type, deserializer.c.nameResolver)
			}
			else -> {
				Logger.newEntry().apply {
					this.message = "Synchronization was failed"
					this.tags = this.tags + LogTag("Clock")
					this.throwable = target as Throwable
					this.withData(argument as String, "host")
					this.forceReport = true
				}.log()
				Unit
			}
		}
	}
}
