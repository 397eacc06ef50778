/*
 * Packs thirty deferred actions into one Runnable: the tag picks the action, and firstArg and
 * secondArg are its two inputs, cast inside run to the types that action expects. Most branches
 * only forward both inputs, either to a static helper or through LibraryLambdas.call with a class
 * name and a member name from media3, WorkManager, Guava, Crashlytics and other libraries. A few
 * branches do their work inline: two run a wrapped Runnable and report its failure, one completes
 * a TaskCompletionSource, and one builds a device-info JSON payload, Base64-encodes it and opens
 * it in a browser. A tag paired with inputs of the wrong type is not caught when the object is
 * built; it fails at the cast when run is called.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package dispatch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.background.greedy.TimeLimiterAccess

import billing.Base64Encoder
import billing.DeviceInfo

import com.adivery.sdk.a6_2
import com.adivery.sdk.c0_2
import com.adivery.sdk.e0_2
import com.adivery.sdk.f1_2
import com.adivery.sdk.g_2 as AdForm
import com.adivery.sdk.j3
import com.adivery.sdk.u5_2
import com.gameanalytics.sdk.utilities.TaskRunner
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.cache.RemovalListener
import app.dispatch4.LibraryLambdas
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.unity.androidnotifications.UnityNotificationManager



import ir.dorravo.MetrixUnhandledException
import ir.melderel.billingclient.R
import ir.melderel.billingclient.util.DialogActivity
import ir.tapsell.mediation.core.TapsellUnhandledException

import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import kotlin.Pair
import com.adivery.sdk.v_2

import app.logging.MetrixLogger

import org.json.JSONException
import org.json.JSONObject


import logging.Logger as TapsellLogger



import app.threads.ThreadExecutor as MetrixThread

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable


import app.threads.ThreadExecutor as TapsellThread


class RunnableDispatcher(
    @JvmField val firstArg: Any?,
    @JvmField val tag: Int,
    @JvmField val secondArg: Any?,
) : Runnable {
    /**
     * Each branch casts its inputs before calling anything, so a mismatched argument throws before
     * the branch has any other effect. A cast to a nullable type lets null through to the callee,
     * while a cast to a non-null type throws on null. Any tag not listed, negatives included, goes
     * to the else branch.
     */
    override fun run() {
        when (tag) {
            0 -> {
                val serviceInfo = this.firstArg as TimeLimiter
                val pushMessage = this.secondArg as StartStopToken
                // The launcher is read from the TimeLimiter through TimeLimiterAccess, and the
                // StartStopToken taken from secondArg names the work that stopWork is given.
                val codebaseGuard = TimeLimiterAccess.launcher(serviceInfo)
                // This cast throws unless the launcher is a WorkLauncher, and it lets stopWork be called on
                // the same reference.
                codebaseGuard as WorkLauncher

                codebaseGuard.stopWork(pushMessage, 3)
            }
            1 -> {
                val realRunnable = this.firstArg as Runnable
                val currentThread = this.secondArg as MetrixThread

                // Catching Throwable stops any failure of the wrapped Runnable from propagating to
                // whoever called run. The failure is wrapped in MetrixUnhandledException and
                // reported with the thread's name under the key "Thread".
                try {
                    realRunnable.run()
                } catch (e: Throwable) {
                    MetrixLogger.instance.reportUnhandledException(
                        MetrixUnhandledException(e),
                        Pair("Thread", currentThread.name)
                    )
                }
            }
            2 -> {
                // Like the branches that follow, this one passes a class name, a member name, the
                // receiver and the arguments to LibraryLambdas.call. Here the player is the
                // receiver and the future is the single argument.
                val basePlayer = this.firstArg as SimpleBasePlayer?
                val future = this.secondArg as ListenableFuture<Any?>?
                LibraryLambdas.call("androidx.media3.common.SimpleBasePlayer", "lambda\$updateStateForPendingOperation\$62", basePlayer, future)
            }
            3 -> {
                val networkTypeObserver = this.firstArg as NetworkTypeObserver?
                val listener = this.secondArg as NetworkTypeObserver.Listener?
                LibraryLambdas.call("androidx.media3.common.util.NetworkTypeObserver", "lambda\$register\$0", networkTypeObserver, listener)
            }
            4 -> {
                // The receiver slot is null, so the named Util member is given only the two
                // futures, output first and input second.
                val outputFuture = this.firstArg as SettableFuture<Any?>?
                val inputFuture = this.secondArg as ListenableFuture<Any?>?
                LibraryLambdas.call("androidx.media3.common.util.Util", "lambda\$transformFutureAsync\$1", null, outputFuture, inputFuture)
            }
            5 -> {
                val dispatcher = this.firstArg as AudioRendererEventListener.EventDispatcher?
                val message = this.secondArg as String?
                LibraryLambdas.call("androidx.media3.exoplayer.audio.AudioRendererEventListener\$EventDispatcher", "lambda\$decoderReleased\$5", dispatcher, message)
            }
            6 -> {
                // Only the AudioTrack and the ConditionVariable are supplied. The receiver slot
                // and the three slots between them are passed as null.
                val audioTrack = this.firstArg as AudioTrack?
                val condition = this.secondArg as ConditionVariable?
                // No listener is told of the release.
                LibraryLambdas.call("androidx.media3.exoplayer.audio.DefaultAudioSink", "lambda\$releaseAudioTrackAsync\$1", null, audioTrack, null, null, null, condition)
            }
            7 -> {
                val eventDispatcher = this.firstArg as VideoRendererEventListener.EventDispatcher?
                val videoSize = this.secondArg as VideoSize?
                LibraryLambdas.call("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$videoSizeChanged\$5", eventDispatcher, videoSize)
            }
            8 -> {
                // secondArg is cast to Exception, not to a narrower type, so any exception can be
                // forwarded to the videoCodecError member.
                val eventDispatcher = this.firstArg as VideoRendererEventListener.EventDispatcher?
                val videoDecoderException = this.secondArg as Exception?
                LibraryLambdas.call("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$videoCodecError\$9", eventDispatcher, videoDecoderException)
            }
            9 -> {
                // Tags 7, 8 and 9 share the same EventDispatcher receiver and differ only in the
                // member they call and in the type of secondArg.
                val eventDispatcher = this.firstArg as VideoRendererEventListener.EventDispatcher?
                val decoderName = this.secondArg as String?
                LibraryLambdas.call("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$decoderReleased\$7", eventDispatcher, decoderName)
            }
            10 -> {
                val view = this.firstArg as SphericalGLSurfaceView?
                val surfaceTexture = this.secondArg as SurfaceTexture?
                LibraryLambdas.call("androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView", "lambda\$onSurfaceTextureAvailable\$1", view, surfaceTexture)
            }
            11 -> {
                // This is the same guarded run as tag 1, but the failure goes to TapsellLogger as
                // a TapsellUnhandledException that also carries the throwable's message.
                val realRunnable = this.firstArg as Runnable
                val currentThread = this.secondArg as TapsellThread

                try {
                    realRunnable.run()
                } catch (e: Throwable) {
                    TapsellLogger.instance.reportError(
                        TapsellUnhandledException(e.message, e),
                        Pair("Thread", currentThread.name),
                    )
                }
            }
            12 -> {
                // Tags 12 and 13 differ in argument order. Tag 12 passes the Callable and then its
                // callback to TaskRunner.a, and tag 13 passes the callback and then a result to
                // TaskRunner.b.
                val doInBack = this.firstArg as Callable<Any?>?
                val callbacks = this.secondArg as TaskRunner.Callback<Any?>?
                TaskRunner.a(doInBack, callbacks)
            }
            13 -> {
                val callbacks = this.firstArg as TaskRunner.Callback<Any?>?
                val result = this.secondArg
                TaskRunner.b(callbacks, result)
            }
            14 -> {
                // The receiver slot is null. The listener and the notification go, in that order,
                // to the asynchronous member of RemovalListeners.
                val listener = this.firstArg as RemovalListener<Any?, Any?>?
                val notification = this.secondArg as RemovalNotification<Any?, Any?>?
                LibraryLambdas.call("com.google.common.cache.RemovalListeners", "lambda\$asynchronous\$0", null, listener, notification)
            }
            15 -> {
                // Casting to Any only rejects null: a null controller throws here, while any
                // non-null object is forwarded to openSession together with the key, which may be
                // null.
                val controller = this.firstArg as Any
                val clearableKey = this.secondArg as String?
                LibraryLambdas.call("com.google.firebase.crashlytics.internal.common.CrashlyticsController", "lambda\$openSession\$1", controller, clearableKey)
            }
            16 -> {
                // The Map cast checks only that the value is a Map. Its key and value types are
                // not checked at this point, so a wrongly typed entry would fail later, inside
                // setCustomKeys.
                val crashlyticsCore = this.firstArg as CrashlyticsCore?
                val context = this.secondArg as Map<String, String>?
                LibraryLambdas.call("com.google.firebase.crashlytics.internal.common.CrashlyticsCore", "lambda\$setCustomKeys\$6", crashlyticsCore, context)
            }
            17 -> {
                val crashlyticsCore = this.firstArg as CrashlyticsCore?
                val throwable = this.secondArg as Throwable?
                LibraryLambdas.call("com.google.firebase.crashlytics.internal.common.CrashlyticsCore", "lambda\$logException\$1", crashlyticsCore, throwable)
            }
            18 -> {
                // This local tag shadows the tag property inside this branch only. It holds the
                // user id String that is forwarded to setUserId.
                val crashlyticsCore = this.firstArg as CrashlyticsCore?
                val tag = this.secondArg as String?
                LibraryLambdas.call("com.google.firebase.crashlytics.internal.common.CrashlyticsCore", "lambda\$setUserId\$4", crashlyticsCore, tag)
            }
            19 -> {
                val action = this.firstArg as Callable<*>
                val task = this.secondArg as TaskCompletionSource<Any?>
                // action.call() runs on the thread that calls run. Its value completes the task,
                // and any Exception completes the task exceptionally instead. A Throwable that is
                // not an Exception, such as an Error, escapes run and leaves the task incomplete.
                try {
                    task.setResult(action.call())
                } catch (ex: Exception) {
                    task.setException(ex)
                }
            }
            20 -> {
                // id is a boxed Int?, so a null id can reach UnityNotificationManager.a together
                // with the manager.
                val manager = this.firstArg as UnityNotificationManager?
                val id = this.secondArg as Int?
                UnityNotificationManager.a(manager, id)
            }
            21 -> {
                val activity = this.firstArg as DialogActivity
                val deviceInfo = this.secondArg as DeviceInfo
                // The DeviceInfo passed in is changed in place, so the caller sees these values.
                // Maker, model and API level come from the running device, version is fixed at 5,
                // and androidId is set to the literal text shown. advertisingId is not touched, so
                // it keeps whatever value it already had.
                deviceInfo.manufacturer = Build.MANUFACTURER
                deviceInfo.model = Build.MODEL
                deviceInfo.apiLevel = Build.VERSION.SDK_INT
                deviceInfo.version = 5
                deviceInfo.androidId = "android_id"
                deviceInfo.packageName = activity.applicationContext.packageName
                val intent = activity.intent
                // The SKU is optional: if there is no intent or no "SKU" extra, deviceInfo.sku
                // keeps its earlier value.
                if (intent != null) {
                    val sku = intent.getStringExtra("SKU")
                    if (sku != null) {
                        deviceInfo.sku = sku
                    }
                }
                // If any put throws, the partly filled object is replaced by an empty one, so the
                // payload holds either all the keys or none. A put with a null value removes that
                // key instead of storing it, so a null field simply drops out of the JSON.
                var json = JSONObject()
                try {
                    json.put("aal", deviceInfo.apiLevel)
                    json.put("ver", deviceInfo.version)
                    json.put("aid", deviceInfo.advertisingId)
                    json.put("and", deviceInfo.androidId)
                    json.put("pk", deviceInfo.packageName)
                    json.put("sid", deviceInfo.sku)
                    json.put("mdl", deviceInfo.model)
                    json.put("mfc", deviceInfo.manufacturer)
                } catch (ex: JSONException) {
                    json = JSONObject()
                }

                // Base64-encode the JSON payload, three input bytes to four output characters
                val bytes = json.toString().toByteArray(StandardCharsets.UTF_8)
                val length = bytes.size
                // Each started group of three bytes becomes four characters, padding included. For
                // example, 10 bytes give (10 + 2) / 3 * 4 = 16.
                val encodedLength = (length + 2) / 3 * 4
                // Room for a line break after every Int.MAX_VALUE characters
                val outputLength = encodedLength / Int.MAX_VALUE + encodedLength
                val output = ByteArray(outputLength)
                // The main loop runs only while at least three bytes remain. With 10 bytes it
                // handles offsets 0, 3 and 6, then stops at 9 with one byte left for the tail.
                val fullGroupsEnd = length - 2
                var inputIndex = 0
                var outputIndex = 0
                var lineLength = 0
                var alphabet: ByteArray
                while (true) {
                    // alphabet is assigned before the exit test, so it is set even when the loop
                    // body never runs, for example when the payload is two bytes such as an empty
                    // object. The tail code reads it after the loop.
                    alphabet = Base64Encoder.alphabet
                    if (inputIndex >= fullGroupsEnd) {
                        break
                    }
                    // Shifting left by 24 and then unsigned-right drops each byte's sign extension
                    // and puts it in place. A first byte of 0xFF, read as -1, becomes 0xFF000000
                    // and then 0x00FF0000, so group is a plain 24-bit value.
                    val group = (bytes[inputIndex].toInt() shl 24 ushr 8) or
                        (bytes[inputIndex + 1].toInt() shl 24 ushr 16) or
                        (bytes[inputIndex + 2].toInt() shl 24 ushr 24)
                    // Each output character is one six-bit slice of the group, highest slice
                    // first, used as an index into alphabet.
                    output[outputIndex] = alphabet[group ushr 18]
                    val nextIndex = outputIndex + 1
                    output[nextIndex] = alphabet[group ushr 12 and 0x3f]
                    output[outputIndex + 2] = alphabet[group ushr 6 and 0x3f]
                    output[outputIndex + 3] = alphabet[group and 0x3f]
                    lineLength += 4
                    if (lineLength == Int.MAX_VALUE) {
                        outputIndex += 4
                        output[outputIndex] = 10
                        lineLength = 0
                        outputIndex = nextIndex
                    }
                    inputIndex += 3
                    outputIndex += 4
                }
                // The tail handles the one or two bytes the loop left over. Missing bytes count as
                // zero bits, and 61, the ASCII '=', pads the block out to four characters.
                if (inputIndex < length) {
                    val remaining = length - inputIndex
                    val firstTwo = (if (remaining > 0) bytes[inputIndex].toInt() shl 24 ushr 8 else 0) or
                        (if (remaining > 1) bytes[inputIndex + 1].toInt() shl 24 ushr 16 else 0)
                    val group = (if (remaining > 2) bytes[inputIndex + 2].toInt() shl 24 ushr 24 else 0) or firstTwo
                    // With remaining 1, one byte gives two characters and two pads. With remaining
                    // 2, two bytes give three characters and one pad.
                    when (remaining) {
                        1 -> {
                            output[outputIndex] = alphabet[group ushr 18]
                            output[outputIndex + 1] = alphabet[group ushr 12 and 0x3f]
                            output[outputIndex + 2] = 61
                            output[outputIndex + 3] = 61
                        }
                        2 -> {
                            output[outputIndex] = alphabet[group ushr 18]
                            output[outputIndex + 1] = alphabet[group ushr 12 and 0x3f]
                            output[outputIndex + 2] = alphabet[group ushr 6 and 0x3f]
                            output[outputIndex + 3] = 61
                        }
                        3 -> {
                            output[outputIndex] = alphabet[group ushr 18]
                            output[outputIndex + 1] = alphabet[group ushr 12 and 0x3f]
                            output[outputIndex + 2] = alphabet[group ushr 6 and 0x3f]
                            output[outputIndex + 3] = alphabet[group and 0x3f]
                        }
                    }
                    lineLength += 4
                    if (lineLength == Int.MAX_VALUE) {
                        outputIndex += 4
                        output[outputIndex] = 10
                    }
                }
                val encoded = String(output, 0, outputLength)

                // appendQueryParameter percent-encodes the value, so characters such as '=' in the
                // encoded payload keep their meaning inside the URL.
                val builder = Uri.Builder()
                builder.scheme("https").authority("paygiri.melderel.ir").appendPath("client-not-installed")
                    .appendQueryParameter("p", encoded)
                // The VIEW action with an https Uri lets the system choose an app that handles the
                // link.
                val viewIntent = Intent("android.intent.action.VIEW")
                viewIntent.setData(Uri.parse(builder.build().toString()))
                // If no activity can handle the link, startActivity throws
                // ActivityNotFoundException and a long toast with error_browser_not_found is shown
                // instead, so this branch never throws out of run at this step.
                try {
                    activity.startActivity(viewIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(activity.applicationContext, R.string.error_browser_not_found, 1).show()
                }
            }
            22 -> {
                // Both casts use star projections, so the element and state types are not checked
                // here. The receiver slot is null, and the list comes before the tracker.
                val subscriptions = this.firstArg as List<*>
                val tracker = this.secondArg as ConstraintTracker<*>
                // Every listener is told the tracker's current state.
                LibraryLambdas.call(
                    "androidx.work.impl.constraints.trackers.ConstraintTracker",
                    "_set_state_\$lambda\$4\$lambda\$3", null, subscriptions, tracker,
                )
            }
            23 -> {
                // A CancelWorkRunnable for the id is created first and then used as the receiver
                // of cancel. The WorkManagerImpl and the id's String form are its arguments.
                val context = this.firstArg as WorkManagerImpl
                val workSpecId = this.secondArg as UUID
                LibraryLambdas.call(
                    "androidx.work.impl.utils.CancelWorkRunnable", "cancel",
                    CancelWorkRunnable.forId(workSpecId, context), context, workSpecId.toString(),
                )
            }
            24 -> {
                // reportQueue is never cast, so any object, null included, is forwarded. The latch
                // must be a CountDownLatch, or the cast throws before the call is made.
                val reportQueue = this.firstArg
                val latch = this.secondArg as CountDownLatch
                // The queue's transport is sent at HIGHEST priority; every Exception from the
                // upload is swallowed and the latch is always released.
                LibraryLambdas.call(
                    "com.google.firebase.crashlytics.internal.send.ReportQueue",
                    "lambda\$flushScheduledReportsIfAble\$0", reportQueue, latch,
                )
            }
            25 -> {
                // Both nullable inputs are handed, listener first, to a6_2.b.
                val listener = this.firstArg as j3?
                val adivery = this.secondArg as u5_2?
                a6_2.b(listener, adivery)
            }
            26 -> {
                // The license String and the c0_2 value are passed in that order to c0_2.a.
                val license = this.firstArg as String?
                val purchase = this.secondArg as c0_2?
                c0_2.a(license, purchase)
            }
            27 -> {
                // The v_2 value and the Runnable, both nullable, are handed in that order to
                // e0_2.a.
                val executor = this.firstArg as v_2?
                val runnable = this.secondArg as Runnable?
                e0_2.a(executor, runnable)
            }
            28 -> {
                // The Context and the package name, both nullable, are passed in that order to
                // f1_2.a.
                val context = this.firstArg as Context?
                val packageName = this.secondArg as String?
                f1_2.a(context, packageName)
            }
            else -> {
                // Every tag outside 0 to 28 lands here, so a mistyped tag is not rejected. It
                // fails only if its inputs are not an AdForm and a View, or null.
                val adForm = this.firstArg as AdForm?
                val rootView = this.secondArg as View?
                AdForm.b(adForm, rootView)
            }
        }
    }
}
