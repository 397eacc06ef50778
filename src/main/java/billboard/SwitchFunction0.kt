/*
 * Runs one of many unrelated zero-argument actions chosen by an integer id, casting the stored
 * target to the type that action needs and returning Unit, null or a computed value. The billboard
 * cases refresh drawables, report a failure, clear containers, rebind page content, tear down
 * webviews and forward JavaScript console output to the logger. The clock cases form a chain: the
 * fallback case builds a SyncedClock from stored config, case 16 schedules case 17 on its
 * synchronizer and sets up a trusted-time client, and case 17 walks the NTP servers until one
 * answers acceptably. The remaining cases query Kotlin reflection scopes and package fragments,
 * run a worker or hash a map by content.
 */
package billboard

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.webkit.ConsoleMessage
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.Worker
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.measurement.rf_2
import timeutil.Durations
import android.view.ViewGroup as AdContainer
import app.tasks.PreferenceMap as ConfigValues
import app.tasks.TapsellDispatch
import app.tasks.ConfigStore
import app.tasks.PreferenceStore as Storage
import ir.tapsell.mediation.clock.ClockProvider as Clock
import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.clock.ClockInitializer
import ir.tapsell.mediation.clock.internal.ntp.NTPSyncException
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.moshi.MoshiHolder as MoshiJson
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum
import kotlin.reflect.jvm.internal.impl.resolve.scopes.SubstitutingScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl
import app.logging.LogLevel
import logging.LogEntryBuilder
import logging.LogTag
import logging.Logger
import app.tasks.AdSession as AdShowSession
import store.TimeStore
import sync.SyncSettings
import sync.SyncState
import sync.SyncedClock
import sync.TimeSynchronizer
import time.ClockFunction
import com.google.android.gms.time.TrustedTime
import util.DebugLog

/**
 * The id picks the branch in invoke, and target must have the type that branch casts to; a
 * mismatch throws ClassCastException only when invoked, and any id outside 0 to 17 runs the
 * clock-building branch.
 */
class SwitchFunction0(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (id) {
        0 -> {
            (target as SpinnerDrawable2).invalidateSelf()
            Unit
        }
        1 -> {
            (target as LoadingDrawable).invalidateSelf()
            Unit
        }
        2 -> {
            (target as AdShowSession).reportFailed("Internal Error: No ad was found with the provided id.")
            Unit
        }
        3 -> {
            (target as AdContainer).removeAllViews()
            Unit
        }
        4 -> {
            // The page is rebound only when both the root layout and the current page exist; the
            // overlay is bound only when both it and the page content are non-null, so either step
            // can be skipped without any log.
            val adView: BaseBillboardAd = target as FullScreenAdView
            val rootLayout = adView.rootLayout
            if (rootLayout != null) {
                val page = adView.currentPage
                if (page != null) {
                    page.mediaCache.bind(rootLayout, page.components)
                    val frame = page.downloader
                    val content = page.pageContent
                    val frameLayout = frame.overlay
                    if (frameLayout != null && content != null) {
                        frame.renderer.bind(frameLayout, content.elements)
                    }
                }
            }
            Unit
        }
        5 -> {
            val element: BillboardElement = target as WebviewElement
            element.destroy()
            Unit
        }
        6 -> {
            // The close is logged before the navigator is called, so the message appears even if
            // navigation throws.
            Logger.instance.debug("Billboard", "Javascript", "Webview was closed successfully.")
            (target as JsInterface).navigator.invoke()
            Unit
        }
        7 -> {
            val logger = Logger.instance
            val consoleMessage = target as ConsoleMessage
            val message = consoleMessage.message()
            val tags = setOf(LogTag("Billboard"), LogTag("Javascript"))
            // Maps WebView console levels to log levels; any level not listed here falls back to
            // WARN.
            val level = when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                else -> LogLevel.WARN
            }
            // Script source and line number go along as data so each log entry points back to its
            // JavaScript origin.
            val data = mapOf(
                "SourceId" to consoleMessage.sourceId(),
                "LineNumber" to consoleMessage.lineNumber()
            )
            LogEntryBuilder(logger, message, tags, level, data = data).log()
            Unit
        }
        8 -> {
            val holder = target as rf_2
            // Both lookups read the same field, so one view is hidden and then invalidated; a null
            // field skips both steps.
            val firstView: View? = holder.h as ExtendedWebView?
            firstView?.visibility = View.GONE
            val secondView: View? = holder.h as ExtendedWebView?
            secondView?.invalidate()
            Unit
        }
        9 -> {
            // Sum of entry hashes; array values are hashed by content
            var hash = 0
            for (entry in (target as Map<*, *>).entries) {
                val key = entry.key as String
                val value = entry.value
                // Each entry adds valueHash xor (keyHash * 127), since the multiplication binds
                // tighter than infix xor; summing makes the result independent of iteration order,
                // and overflow wraps. For example, key hash 1 with value hash 0 adds 127. A null
                // value throws through !!, and a non-String key throws ClassCastException.
                hash += (when (value) {
                    is BooleanArray -> Arrays.hashCode(value)
                    is CharArray -> Arrays.hashCode(value)
                    is ByteArray -> Arrays.hashCode(value)
                    is ShortArray -> Arrays.hashCode(value)
                    is IntArray -> Arrays.hashCode(value)
                    is FloatArray -> Arrays.hashCode(value)
                    is LongArray -> Arrays.hashCode(value)
                    is DoubleArray -> Arrays.hashCode(value)
                    is Array<*> -> Arrays.hashCode(value)
                    else -> value!!.hashCode()
                }) xor key.hashCode() * 127
            }
            hash
        }
        10 -> {
            val scope = target as GivenFunctionsMemberScope
            // Collects every descriptor of the scope, using an accept-all name filter, into a
            // list.
            scope.getContributedDescriptors(DescriptorKindFilter.ALL, { true }).toList()
        }
        11 -> {
            val scope = target as StaticScopeForKotlinEnum
            // Keeps only simple functions among the function descriptors.
            scope.getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, { true })
                .filterIsInstance<SimpleFunctionDescriptor>()
        }
        12 -> {
            val scope = target as SubstitutingScope
            scope.getContributedDescriptors(DescriptorKindFilter.ALL, { true })
        }
        // Runs the worker's doWork on the calling thread and returns its Result.
        13 -> (target as Worker).doWork()
        // Returns the member scope of the kotlin.reflect package in this module.
        14 -> (target as ModuleDescriptor).getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME).memberScope
        15 -> {
            // Yields short names of top-level classes in the fragment, leaving out nested classes
            // and Cloneable.
            val allClassIds = (target as DeserializedPackageFragmentImpl).classDataFinder.allClassIds
            allClassIds
                .filter { !it.isNestedClass && it != ClassId.topLevel(StandardNames.FqNames.cloneable.toSafe()) }
                .map { it.shortClassName }
        }
        16 -> {
            val clock: Clock = (target as ClockInitializer).clock
            // The clock's value must be a SyncedClock, because its synchronizer state gates
            // everything below.
            val synchronizer = (clock.clock.value as SyncedClock).synchronizer
            // A STOPPED synchronizer means shutdown, so the else branch logs and returns null
            // without scheduling a sync or creating a client.
            if (synchronizer.state.get() != SyncState.STOPPED) {
                // A sync is queued only when none is running; case 17 also claims the state
                // atomically, so a run started in between only skips its servers.
                if (synchronizer.state.get() != SyncState.SYNCING) {
                    val delay = Durations.of(1L)
                    val syncTask = SwitchFunction0(synchronizer, 17)
                    // Runs case 17 on the synchronizer through TapsellDispatch after the
                    // Durations.of(1L) delay.
                    TapsellDispatch.scheduleOn(delay, syncTask)
                }
                val trustedTime = clock.timeProvider
                val availability = GoogleApiAvailability.getInstance()
                val context = trustedTime.data as Context
                // Status 0 is ConnectionResult.SUCCESS; any other code skips trusted-time setup
                // and logs the error string for that code.
                val status = availability.isGooglePlayServicesAvailable(context)
                if (status != 0) {
                    Logger.instance.warn(
                        "Clock",
                        "trusted-time client initialization skipped because gms is not available.",
                        "info" to availability.getErrorString(status)
                    )
                } else {
                    val apkVersion = availability.getApkVersion(context)
                    // Play services below this fixed version also skip setup; the logged error
                    // string is for status 0 here.
                    if (apkVersion < 242335031) {
                        Logger.instance.warn(
                            "Clock",
                            "trusted-time client initialization skipped because gms out-dated!",
                            "version" to apkVersion,
                            "info" to availability.getErrorString(status)
                        )
                    } else {
                        val applicationContext = context.applicationContext
                        val task = TrustedTime.createClient(applicationContext)
                        // On success the client goes to SwitchFunction1 with id 11, which falls to
                        // that class's last branch and stores it in trustedTime.value; a failure
                        // is only logged.
                        val onClientReady = SwitchFunction1(trustedTime, 11)
                        task.addOnSuccessListener { onClientReady.invoke(it) }
                            .addOnFailureListener {
                                Logger.instance.warnWithCause("Clock", "trusted-time client initialization failed", it)
                            }
                    }
                }
                // Unit is returned whether or not a trusted-time client was requested.
                Unit
            } else {
                DebugLog.log("Service already shutdown")
                null
            }
        }
        17 -> {
            val synchronizer = target as TimeSynchronizer
            val state = synchronizer.state
            val maxLatency = synchronizer.maxLatency
            val lastSyncTime = synchronizer.lastSyncTime
            // A stopped synchronizer contacts no server and returns null.
            if (state.get() != SyncState.STOPPED) {
                // Servers are tried in order until one synchronizes
                for (server in synchronizer.servers) {
                    // getAndSet claims SYNCING atomically; if another run already holds it, this
                    // server is skipped and the state is left unchanged, so two runs never query
                    // at once.
                    if (state.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val startTime = SystemClock.elapsedRealtime()
                        val logger = Logger.instance
                        logger.info("Clock", "Start time synchronization: " + server)
                        try {
                            val ntpClient = synchronizer.ntpClient
                            val result = ntpClient.requestTime(server, synchronizer.timeout)
                            // Server time plus offset, advanced by the realtime elapsed since the
                            // response, estimates the current time; a negative estimate throws and
                            // the next server is tried.
                            if (result.time + result.offset + (SystemClock.elapsedRealtime() - result.elapsedRealtime) < 0L) {
                                throw NTPSyncException(
                                    "Invalid time " +
                                        (result.time + result.offset + (SystemClock.elapsedRealtime() - result.elapsedRealtime)) +
                                        " received from " + server
                                )
                            }
                            // Latency spans the whole request from startTime; with maxLatency
                            // 1000, a 1200 ms round trip is rejected even when the time itself was
                            // valid.
                            val latency = SystemClock.elapsedRealtime() - startTime
                            if (latency > maxLatency) {
                                throw NTPSyncException(
                                    "Ignoring response from " + server + " because the network latency (" + latency +
                                        " ms) is longer than the required value (" + maxLatency + " ms"
                                )
                            }
                            // Only a result that passed both checks is saved, and break ends the
                            // loop after the first success.
                            synchronizer.store.save(result)
                            logger.info("Clock", "Time was synchronized successfully", "responseTime" to latency.toString())
                            break
                        } catch (e: Throwable) {
                            Logger.instance.warnWithCause("Clock", "Time synchronization failed", e, "server" to server)
                        } finally {
                            // finally runs on success, failure and break alike: it returns the
                            // state to IDLE so the next server or a later run can claim it, and
                            // stamps lastSyncTime even after a failed attempt.
                            state.set(SyncState.IDLE)
                            lastSyncTime.set(SystemClock.elapsedRealtime())
                        }
                    }
                }
                Unit
            } else {
                DebugLog.log("Service already shutdown")
                null
            }
        }
        else -> {
            // Dependencies supply the preference storage and a pair holding the Moshi holder and
            // the config values.
            val dependencies = (target as Clock).sdkConfig
            val clockFunction = ClockFunction(20)
            val ntpClient = NtpClient()
            val storage = dependencies.primary as Storage
            val store = TimeStore(storage, clockFunction)
            val remoteConfig = dependencies.secondary as ConfigStore
            val json = remoteConfig.first as MoshiJson
            // The "clock" config entry is serialized back to JSON and parsed as ClockConfigModel;
            // a missing entry, a non-map value or a parse error yields null through runCatching.
            val model = runCatching {
                val value = (remoteConfig.second as ConfigValues).get("clock")
                val map = value as? Map<*, *>
                val text = json.moshi.adapter(Map::class.java).toJson(map)
                json.moshi.adapter(ClockConfig.ClockConfigModel::class.java).fromJson(text)
            }.getOrNull()
            // A null model, a null host list or an empty one all fall back to the fixed list of
            // twelve servers, tried in the order written.
            var servers = model?.ntpHosts ?: emptyList()
            if (servers.isEmpty()) {
                servers = listOf(
                    "ntp.iranet.ir", "ntp.day.ir", "ir.pool.ntp.org",
                    "0.ir.pool.ntp.org", "1.ir.pool.ntp.org", "2.ir.pool.ntp.org", "0.pool.ntp.org",
                    "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org", "time.apple.com",
                    "time.google.com"
                )
            }
            // Timeout, sync interval, latency limit and retry interval come from SyncSettings, and
            // one clockFunction is shared by the store, the synchronizer and the returned
            // SyncedClock.
            val synchronizer = TimeSynchronizer(
                ntpClient,
                clockFunction,
                store,
                servers,
                SyncSettings.NTP_TIMEOUT_MS,
                SyncSettings.SYNC_INTERVAL_MS,
                SyncSettings.MAX_LATENCY_MS,
                SyncSettings.RETRY_INTERVAL_MS
            )
            SyncedClock(synchronizer, clockFunction)
        }
    }
}
