/*
 * Runs one of 29 single-argument callbacks, chosen by switchId, on a value captured at
 * construction. The callbacks serve Android ads, messaging, notifications, Moshi setup, OkHttp
 * cleanup, key-value storage flushing and reflection type loading. Each call first casts the
 * argument and the captured value to the types its branch expects. A wrong type therefore throws
 * before any side effect. No state is kept between calls except what the captured object holds, so
 * one instance can be invoked any number of times.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package lambdas

import android.widget.Button
import android.widget.ImageView

import app.dispatch.CaseDispatcher as ActionLambda
import app.dispatch4.LibraryLambdas
import kotlin.Pair as AdapterPair
import rxutil.AdLog
import app.tasks.AdSession

import billboard.ButtonElement
import billboard.ClickCallbackTask
import billboard.ClosureCallbackTask
import billboard.CustomCallbackTask
import billboard.EventPosterWork
import billboard.CallbackFailureAction as FailureCallbackTask
import billboard.IconNativeAd
import billboard.ImpressionCallbackTask
import app.tasks.ConfigStore
import billboard.PlaybackPosition
import billboard.ResourceIcons
import billboard.AdRegistry as ShowHandler
import billboard.SingletonKey
import billboard.StringMatchAction
import billboard.WorkTaskType


import com.google.android.gms.internal.measurement.ab_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import app.tasks.TapsellDispatch

import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.MessageHandlingException
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter
import ir.tapsell.sdk.s0_2

import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.utils.SmartSet


import logging.TaggedLogEntryBuilder
import logging.LogEntryBuilder as LogRecord
import logging.Logger

import messaging.MessageHandler
import app.logging.MetrixLogger

import app.ads.actions.DelayedCallAction
import app.ads.actions.MediatorProxySelector as ProxyConnection

import notification.NotificationScheduler

import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody

import logging.LogEntryBuilder as Record
import java.lang.Object as CustomAdapter
import app.bootstrap.AppServices
import jobs.SessionStorage

import storage.MetrixStorage
import storage.StoredValue

import app.dispatch3.SwitchAction as TaskLambda


import threading.ThreadCheck

import util.ContentTypeRegistry
import timeutil.Durations

// Shared one-argument lambda; switchId selects which body runs on the captured value.
class SwitchLambda(@JvmField val captured: Any?, @JvmField val switchId: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Most branches return Unit and act only by side effect. Branches 2, 3, 7 and 16 return a
     * computed value. Any switchId not matched below, including negatives, falls to the final else
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (switchId) {
            0 -> {
                // The throwable is only type-checked and may be null. Passing false to cancel
                // means a running computation is not interrupted.
                p1 as Throwable?
                (captured as CompleterFuture<*>).cancel(false)
                return Unit
            }
            1 -> {
                // Declares that the return type, a java.util Spliterator built from the captured
                // components, is not-null at both qualifier positions.
                val builder = p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                builder.returns(
                    (captured as SignatureBuildingComponents).javaUtil("Spliterator"),
                    JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false),
                    JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false)
                )
                return Unit
            }
            2 -> {
                // Out-of-range indexes get an all-null, all-false qualifier set instead of an
                // exception. For example, with three entries, index 3 or -1 falls back, while
                // index 2 returns the last entry.
                val index = (p1 as Number).toInt()
                val array = captured as Array<JavaTypeQualifiers>
                return if (index >= 0 && index <= array.size - 1) array[index] else JavaTypeQualifiers(null, null, false, false)
            }
            3 -> {
                // Uses the captured parameter's position to pick the parameter at the same
                // position on the given descriptor. A descriptor with fewer parameters makes the
                // list lookup throw.
                val descriptor = p1 as CallableMemberDescriptor
                return descriptor.valueParameters[(captured as ValueParameterDescriptor).index].type
            }
            4 -> {
                // The response body is only type-checked. The captured no-argument action runs
                // regardless of its contents.
                p1 as ResponseBody
                (captured as TaskLambda).invoke()
                return Unit
            }
            5 -> {
                val builder = p1 as TaggedLogEntryBuilder
                // The message and the proxy key are set before the existing records are scanned,
                // so the URL list reflects records already added to this builder.
                builder.message = "Failure in proxy connection."
                builder.withData((captured as ProxyConnection).proxyKey, "Proxy")
                val urls = ArrayList<Any>()
                // Records without a Url entry are skipped. The Urls field is attached even when
                // the list is empty.
                for (record in builder.records as Iterable<LogRecord>) {
                    val url = record.data["Url"]
                    if (url != null) {
                        urls.add(url)
                    }
                }
                builder.withData(urls, "Urls")
                return Unit
            }
            6 -> {
                val e = p1 as Throwable
                // The failure is logged first, and only then does the captured delayed action run.
                Logger.instance.error("Mediator", "Report", "Failure trying to send ad reports.", e)
                val action = captured as DelayedCallAction
                action.invoke()
                return Unit
            }
            7 -> {
                val binaryClass = p1 as KotlinJvmBinaryClass
                // Delegates to a named loader method through LibraryLambdas, passing the captured
                // loader and the binary class, and returns its result unchanged.
                return LibraryLambdas.call(
                    "kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader",
                    "storage\$lambda\$0", null, captured as AbstractBinaryClassAnnotationAndConstantLoader<*, *>, binaryClass,
                )
            }
            8 -> {
                val e = p1 as Throwable
                // The message type is appended to the fixed text. The original throwable is kept
                // as the cause of the logged exception.
                MetrixLogger.instance.errorThrowable(
                    "Messaging",
                    MessageHandlingException(
                        kotlin.jvm.internal.Intrinsics.stringPlus(
                            "Unhandled error occurred while handling message t",
                            (captured as MessageHandler).messageType
                        ), e
                    )
                )
                return Unit
            }
            9 -> {
                val e = p1 as Throwable
                // Same logging as branch 8, keyed to the captured handler's message type.
                MetrixLogger.instance.errorThrowable(
                    "Messaging",
                    MessageHandlingException(
                        kotlin.jvm.internal.Intrinsics.stringPlus(
                            "Unhandled error occurred while handling message t",
                            (captured as MessageHandler).messageType
                        ), e
                    )
                )
                return Unit
            }
            10 -> {
                p1 as Boolean
                // Thread verification runs before any storage is touched.
                ThreadCheck.verify()
                val storage = captured as MetrixStorage
                val removedKeys = storage.removedKeys as LinkedHashSet<*>
                val pendingValues = storage.pendingValues as LinkedHashMap<*, *>
                val editor = storage.preferences.edit()
                // Values are applied in a fixed order: all stored values, then pending values,
                // then removals. A pending write for a key also in storedValues lands after the
                // stored one, and a key that is both pending and removed ends up removed.
                for (value in storage.storedValues.values as Collection<StoredValue>) {
                    value.writeTo(editor)
                }
                for (entry in pendingValues.entries) {
                    val value = entry.value
                    // Only String, Int, Long, Boolean and Float pending values are written. A
                    // value of any other type is skipped without error, yet is still cleared
                    // below.
                    if (value is String) {
                        editor.putString(entry.key as String, value)
                        continue
                    }
                    if (value is Int) {
                        editor.putInt(entry.key as String, value)
                        continue
                    }
                    if (value is Long) {
                        editor.putLong(entry.key as String, value)
                        continue
                    }
                    if (value is Boolean) {
                        editor.putBoolean(entry.key as String, value)
                        continue
                    }
                    if (value is Float) {
                        editor.putFloat(entry.key as String, value)
                    }
                }
                for (key in removedKeys) {
                    editor.remove(key as String)
                }
                // Pending values and removed keys are cleared only after apply is called. A cast
                // or type failure above leaves them in place for a later flush.
                editor.apply()
                pendingValues.clear()
                removedKeys.clear()
                return Unit
            }
            11 -> {
                val builder = p1 as Moshi.Builder
                // Registers the captured object itself with the Moshi builder as an adapter.
                builder.add(captured as CustomAdapter)
                return Unit
            }
            12 -> {
                (captured as SmartSet<Any>).add(p1!!)
                return Unit
            }
            13 -> {
                p1 as Boolean
                val scheduler = captured as NotificationScheduler
                val store = scheduler.store
                // toList copies the values first, so removing messages from the store inside the
                // loop does not alter the collection being iterated.
                val list = store.messages.values.toList()
                for (message in list as List<NotificationMessage>) {
                    val date = message.scheduledTime
                    // Only a message whose scheduled time is strictly in the future is
                    // rescheduled. Messages with no time, or a time already passed, are shown at
                    // once and then removed from the store by id.
                    if (date != null && date.after(Date())) {
                        AdLog.subscribe(scheduler.schedule(message), arrayOf("Notification"), null)
                        continue
                    }
                    scheduler.showNow(message)
                    store.remove(listOf(message.messageId))
                }
                // The logged count is the whole snapshot, including messages shown immediately
                // rather than rescheduled.
                if (!list.isEmpty()) {
                    MetrixLogger.instance.info("Notification", "${list.size} notifications rescheduled on system boot")
                }
                return Unit
            }
            14 -> {
                val builder = p1 as Moshi.Builder
                val pair = captured as AdapterPair<*, *>
                // The first factory is added before the second, and Moshi consults added factories
                // in the order they were added.
                builder.add(pair.first as JsonAdapter.Factory)
                builder.add(pair.second as JsonAdapter.Factory)
                return Unit
            }
            15 -> {
                val record = p1 as Record
                (captured as ArrayList<Record>).add(record)
                return Unit
            }
            16 -> {
                val descriptor = p1 as ModuleDescriptor
                // Resolves the array type for the captured primitive type from the given module's
                // built-ins.
                return descriptor.builtIns.getPrimitiveArrayKotlinType(captured as PrimitiveType)
            }
            17 -> {
                val s = p1 as String
                ((captured as ContentTypeRegistry).contentTypesCache as LinkedHashMap<String, Any?>).remove(s)
                return Unit
            }
            18 -> {
                val s = p1 as String
                // The work is not done here but posted to the UI thread as a new action carrying
                // the captured handler and the string.
                TapsellDispatch.executeOnUi(TaskLambda(captured as ShowHandler, 23, s))
                return Unit
            }
            19 -> {
                p1 as Throwable?
                (captured as Call).cancel()
                return Unit
            }
            20 -> {
                p1 as Throwable
                (captured as Response).close()
                return Unit
            }
            21 -> {
                val position = p1 as PlaybackPosition
                val element = captured as ButtonElement
                val text = element.text
                // Text without a %s placeholder is left alone. Otherwise the placeholder becomes
                // the remaining whole seconds.
                if (text != null && text.contains("%s")) {
                    val locale = Locale("fa")
                    val total = position.durationMs
                    val current = position.positionMs
                    // The %d conversion is formatted with the Persian locale, so its digits follow
                    // that locale.
                    val remainingText = String.format(
                        locale,
                        "%d",
                        Durations.ofSeconds(if (total > current) (total - current) / 1000 else 0L).amount
                    )
                    val view = element.view
                    // Only a Button view gets the new text. Other view types are left unchanged.
                    if (view is Button) {
                        view.text = text.replace("%s", remainingText)
                    }
                }
                return Unit
            }
            22 -> {
                val s = p1 as String
                val handler = captured as CallbackReporter
                // The string is the key used to find the tracked ad. With no entry, nothing is
                // registered and only a warning is logged.
                val holder = handler.tracker.get(s)
                if (holder != null) {
                    val ad = holder.ad
                    val reporter = handler.logger
                    val adId = ad.key
                    // Each callback is routed by its subtype. Click, Closure, Failure and
                    // Impression callbacks are added under the ad key to a per-subtype map on the
                    // reporter. Custom callbacks go to the timing scheduler instead. Any other
                    // subtype is ignored.
                    for (callback in ad.extras as Iterable<Callback>) {
                        if (callback is Callback.Click) {
                            val callbackId = callback.tag
                            val task = ClickCallbackTask(handler, ad, callback)
                            // getOrCreateEntry gives the entry for this ad key, creating it if
                            // absent. The action, tagged with the callback's id, is then handed to
                            // s0_2.v along with it.
                            s0_2.v(
                                AppServices.getOrCreateEntry(adId, reporter.c as LinkedHashMap<String, Any?>),
                                StringMatchAction(callbackId, task)
                            )
                            continue
                        }
                        if (callback is Callback.Closure) {
                            val callbackId = callback.tag
                            val task = ClosureCallbackTask(handler, ad, callback)
                            s0_2.v(
                                AppServices.getOrCreateEntry(adId, reporter.f as LinkedHashMap<String, Any?>),
                                StringMatchAction(callbackId, task)
                            )
                            continue
                        }
                        if (callback is Callback.Failure) {
                            val callbackId = callback.tag
                            // Unlike the other subtypes, failure callbacks are wrapped in a
                            // dispatcher action with case 25 rather than a string-match action.
                            val task = FailureCallbackTask(handler, ad, callback, 1)
                            s0_2.v(
                                AppServices.getOrCreateEntry(adId, reporter.g as LinkedHashMap<String, Any?>),
                                ActionLambda(callbackId, 25, task)
                            )
                            continue
                        }
                        if (callback is Callback.Impression) {
                            val callbackId = callback.tag
                            val task = ImpressionCallbackTask(handler, ad, callback)
                            s0_2.v(
                                AppServices.getOrCreateEntry(adId, reporter.h as LinkedHashMap<String, Any?>),
                                StringMatchAction(callbackId, task)
                            )
                            continue
                        }
                        if (callback is Callback.Custom) {
                            // The callback's trigger time decides when the scheduler fires the
                            // task for this ad.
                            val timing = handler.timingScheduler
                            val group = callback.triggerTime
                            val task = CustomCallbackTask(handler, ad, callback)
                            // SingletonKey.FIRST is passed for every custom callback, so the
                            // group and the ad id are the only values that vary.
                            timing.scheduleAt(group, adId, SingletonKey.FIRST, task)
                        }
                    }
                } else {
                    Logger.instance.warn("Billboard", "Callback", "No onboard ad was found on show init.")
                }
                return Unit
            }
            23 -> {
                p1 as Boolean
                ((captured as ab_2).a as SessionStorage).scheduleOneTime(WorkTaskType.CALLBACK_REPORT)
                return Unit
            }
            24 -> {
                val e = p1 as Throwable
                // Mirrors branch 6: the failure is logged, then the captured delayed action runs.
                Logger.instance.error("Billboard", "Callback", "Failure trying to send callback reports.", e)
                val action = captured as DelayedCallAction
                action.invoke()
                return Unit
            }
            25 -> {
                val s = p1 as String
                val reporter = captured as com.google.firebase.crashlytics.internal.common.y_2
                (reporter.c as LinkedHashMap<String, Any?>).remove(s)
                (reporter.d as LinkedHashMap<String, Any?>).remove(s)
                (reporter.e as LinkedHashMap<String, Any?>).remove(s)
                (reporter.g as LinkedHashMap<String, Any?>).remove(s)
                (reporter.f as LinkedHashMap<String, Any?>).remove(s)
                (reporter.h as LinkedHashMap<String, Any?>).remove(s)
                (reporter.b as LinkedHashMap<String, Any?>).remove(s)
                return Unit
            }
            26 -> {
                p1 as Unit
                val holder = captured as ab_2
                val sessionStorage = holder.a as SessionStorage
                val config = holder.b as ConfigStore
                // The retry count is read from config by passing 2 and the key
                // eventRequestRetryCount. It is then baked into the scheduled event-posting work.
                val retryCount = config.getInt(2, "eventRequestRetryCount")
                sessionStorage.scheduleOneTime(EventPosterWork(retryCount))
                return Unit
            }
            27 -> {
                p1 as Unit
                val nativeAd = captured as IconNativeAd
                val icon = nativeAd.iconUrl
                // With no icon URL, nothing changes, including the loaded flag.
                if (icon != null) {
                    val view = nativeAd.view as ImageView
                    // A true flag shows the resource icon and a false flag shows the URL icon. The
                    // flag is then flipped, so successive calls alternate between the two
                    // drawables.
                    if (nativeAd.loaded) {
                        val context = view.context
                        view.setImageDrawable(ResourceIcons.getIconDrawable(context, nativeAd.iconResId))
                    } else {
                        val context = view.context
                        view.setImageDrawable(ResourceIcons.getIconDrawable(context, icon))
                    }
                    // XOR with true negates the flag: true becomes false and false becomes true.
                    nativeAd.loaded = nativeAd.loaded xor true
                }
                return Unit
            }
            28 -> {
                val s = p1 as String
                (captured as AdSession).reportFailed(s)
                return Unit
            }
            else -> {
                // Reached for any switchId not matched above. It checks the argument is a response
                // body, then runs the captured no-argument action.
                p1 as ResponseBody
                (captured as TaskLambda).invoke()
                return Unit
            }
        }
    }
}
