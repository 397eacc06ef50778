/*
 * Gathers unrelated static helpers in one companion. They cover a tagged binary format for
 * key-value data and its reader, lazy builders that wire shared ad-reporting and scheduling
 * objects, index checks with readable messages, map copying and JSON writing, bridges from a
 * coroutine Job and a Play services Task to futures and suspension, and file, font, database and
 * URI helpers. State lives in nullable companion fields and in fields of AdLog, Instances,
 * AppServices and ComponentRegistry. Each getter fills its field on its first call and returns the
 * stored object after that. serializeData and writeEntry write exactly the layout that readValue
 * reads back, so a change to one must be made to the other.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.dispatch2

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.media3.common.util.Util
import adlog.AdLog
import app.adapter.InterstitialAdapter
import app.adapter.UnityBridge
import app.ads.actions.AdSession as ActionDispatcher
import app.ads.actions.AdNetworkEnabler
import app.ads.actions.AdNetworkRegistry as ReportRepository
import actions.RequestStateStore as ReportStore
import app.bootstrap.AppServices
import app.dispatch.CaseDispatcher
import app.logging.MetrixLogger as EventLogger
import app.tasks.ServiceLocator
import executors.ExecutorProvider
import app.util.SdkUtils
import app.threads.FunctionRunnable
import billboard.AdRegistry
import billboard.BillboardController
import kotlinx.coroutines.Job as AsyncJob
import errors.Guard
import events.EventSink
import kotlinx.coroutines.tasks.DirectExecutor as ImmediateExecutor
import format.StringFormatter
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.sdk.s0_2
import lambdas.CompleterConfig
import lambdas.CompleterFuture
import androidx.concurrent.futures.AbstractResolvableFuture.Listener as FutureListener
import androidx.concurrent.futures.AbstractResolvableFuture as FutureState
import androidx.concurrent.futures.AbstractResolvableFuture.Waiter as FutureWaiter
import lambdas.ResolverCallback
import registry.ComponentRegistry
import com.google.firebase.sessions.FirebaseSessions as SharedSessionRepository
import com.google.firebase.sessions.SessionsActivityLifecycleCallbacks
import singletons.Instances
import text.GeneratedNames
import app.advertising.Duration as Time
import androidx.work.Data as KeyValueStore
import androidx.work.Logger as WorkLogger
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.squareup.moshi.JsonWriter as d0_2
import com.squareup.moshi.Moshi as n0

/**
 * Declares seven abstract hooks for subclasses and holds all shared helpers and cached singletons
 * in its companion.
 */
abstract class CommonUtils {

    /**
     * The three compare methods each take a future with an expected value and a new value and
     * report success as a Boolean; each subclass decides how the comparison is carried out.
     */
    abstract fun compareValues(future: FutureState<*>?, expect: Any?, update: Any?): Boolean

    abstract fun compareItems(future: FutureState<*>, expect: FutureListener?, update: FutureListener?): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun compareRanges(future: FutureState<*>, expect: FutureWaiter, update: FutureWaiter): Boolean

    /**
     * Along with onSwap, this sets a link on a waiter without returning a result.
     */
    abstract fun onThreadChange(waiter: FutureWaiter, thread: Thread)

    abstract fun onSwap(waiter: FutureWaiter, next: FutureWaiter)

    abstract fun getViewAt(id: Int): View?

    companion object {
        @JvmField
        var eventSink: EventSink? = null

        // Cache for getScheduler. It is null until the first call and is never reset in this
        // class.
        @JvmField
        var schedulerInstance: AdNetworkEnabler? = null
        @JvmField
        var resourceLoader: ResourceLoader? = null
        @JvmField
        var configHolder: AdRegistry? = null
        // Filled by injectActivityDependencies with a Dispatcher2 built over the shared
        // BillboardController, then reused for every activity.
        @JvmField
        var listenerHolder: Dispatcher2? = null
        @JvmField
        var sharedSessionRepository: Any? = null
        // Cache for getReportManager, built once from the service locator.
        @JvmField
        var reportManager: ir.tapsell.mediation.report.AdReportManager? = null

        @JvmField
        var cachedTagOne: String? = null
        @JvmField
        var cachedTagTwo: String? = null
        @JvmField
        var networkMonitor: UnityBridge? = null
        @JvmField
        var reporter: InterstitialAdapter? = null

        @JvmStatic
        fun roundToInt(f: Float): Int =
            if (f.isNaN()) {
                // What Guard.invalidArgument does is left to Guard; the method returns 0 only if
                // that call returns normally.
                Guard.invalidArgument("Cannot round NaN value.")
                0
            } else {
                // Math.round rounds half up, so 2.5f gives 3 and -2.5f gives -2.
                Math.round(f)
            }

        @JvmStatic
        fun toSecondsDuration(longValue: Long): Time =
            Time(longValue, TimeUnit.SECONDS)

        // Rethrows only VirtualMachineError, ThreadDeath and LinkageError, so callers can catch
        // every Throwable and still let these ones through; any other throwable is ignored and the
        // method returns normally.
        @JvmStatic
        fun rethrowFatal(th: Throwable) {
            when (th) {
                is VirtualMachineError -> throw th
                is ThreadDeath -> throw th
                is LinkageError -> throw th
                else -> {}
            }
        }

        @JvmStatic
        fun serializeData(data: KeyValueStore): ByteArray {
            val entries = data.keyValueMap
            val output = ByteArrayOutputStream()
            return try {
                // use closes the DataOutputStream before toByteArray runs, so every buffered byte
                // reaches output first.
                DataOutputStream(output).use { dos ->
                    dos.writeShort(-21521)
                    dos.writeShort(1)
                    dos.writeInt(entries.size)
                    for ((key, value) in entries) {
                        writeEntry(dos, key, value)
                    }
                    dos.flush()
                    // The size is checked only after all entries are written. This
                    // IllegalStateException is not an IOException, so the caller receives it and
                    // does not get an empty array.
                    if (dos.size() > 10240) {
                        throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
                    }
                }
                output.toByteArray()
            } catch (e: IOException) {
                WorkLogger.get().error(KeyValueStore.TAG, "Error in Data#toByteArray: ", e)
                ByteArray(0)
            }
        }

        @JvmStatic
        fun writeEntry(dos: DataOutputStream, key: String, value: Any?) {
            when (value) {
                null -> dos.writeByte(0)
                is Boolean -> {
                    dos.writeByte(1)
                    dos.writeBoolean(value)
                }
                is Byte -> {
                    dos.writeByte(2)
                    dos.writeByte(value.toInt())
                }
                is Int -> {
                    dos.writeByte(3)
                    dos.writeInt(value)
                }
                is Long -> {
                    dos.writeByte(4)
                    dos.writeLong(value)
                }
                is Float -> {
                    dos.writeByte(5)
                    dos.writeFloat(value)
                }
                is Double -> {
                    dos.writeByte(6)
                    dos.writeDouble(value)
                }
                is String -> {
                    dos.writeByte(7)
                    dos.writeUTF(value)
                }
                is Array<*> -> {
                    // Picks the array tag from the runtime array class, so only object arrays of
                    // these seven element types are accepted.
                    val type = when (value::class) {
                        Array<Boolean>::class -> 8
                        Array<Byte>::class -> 9
                        Array<Int>::class -> 10
                        Array<Long>::class -> 11
                        Array<Float>::class -> 12
                        Array<Double>::class -> 13
                        Array<String>::class -> 14
                        else -> {
                            okhttp3.a_2.s(value::class.simpleName, "Unsupported value type ")
                            // For an unsupported array, nothing has been written yet, and
                            // returning here also skips the key.
                            return
                        }
                    }
                    dos.writeByte(type)
                    // An array is written as its length as an int, then each element with no
                    // per-element tag.
                    dos.writeInt(value.size)
                    for (elem in value) {
                        when (type) {
                            // A null element of a primitive array is written as false or zero, so
                            // it reads back as that default and not as null.
                            8 -> dos.writeBoolean(elem as? Boolean ?: false)
                            9 -> dos.writeByte((elem as? Byte)?.toInt() ?: 0)
                            10 -> dos.writeInt(elem as? Int ?: 0)
                            11 -> dos.writeLong(elem as? Long ?: 0L)
                            12 -> dos.writeFloat(elem as? Float ?: 0f)
                            13 -> dos.writeDouble(elem as? Double ?: 0.0)
                            // Null strings are written as a marker value
                            14 -> dos.writeUTF(elem as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                        }
                    }
                }
                else -> {
                    // Unsupported scalar types also write neither a tag nor a key.
                    okhttp3.a_2.s(value.javaClass.kotlin.qualifiedName, "Unsupported value type ")
                    return
                }
            }
            // The key comes after the value, so a reader must decode the value first and then read
            // the key.
            dos.writeUTF(key)
        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String =
            Util.formatInvariant(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0
            )

        @JvmStatic
        fun toLowerUs(s: String?): String? =
            s?.lowercase(Locale.US)

        @JvmStatic
        fun sumCharCodes(str: String): Int =
            str.fold(0) { acc, ch -> acc + ch.code }

        @JvmStatic
        fun getReportManager(): ir.tapsell.mediation.report.AdReportManager {
            if (reportManager == null) {
                // Fails with ClassCastException if SdkUtils.coreComponent is not a ServiceLocator.
                val locator = SdkUtils.coreComponent as ServiceLocator
                val fetchService = locator.getFetchService()
                val preferenceStore = app.ads.actions.WaterfallMapper.shared()
                val adConfig = locator.getConfig()
                // The repository wraps Instances.reportStore, and that store is created first when
                // it is still null.
                if (AdLog.reportRepository == null) {
                    if (Instances.reportStore == null) {
                        Instances.reportStore = ReportStore()
                    }
                    AdLog.reportRepository = ReportRepository(Instances.reportStore!!)
                }
                val repository = AdLog.reportRepository!!
                // The clock context pairs the registry's clock provider with the core context and
                // is built only once.
                if (Instances.clockContext == null) {
                    val clock = ComponentRegistry.clockComponent.clockProvider.get() as ir.tapsell.mediation.clock.ClockProvider
                    val context = (SdkUtils.coreComponent as ServiceLocator).context
                    Instances.clockContext = ClockContext(clock, context)
                }
                val clockProvider = Instances.clockContext!!
                val moshi = locator.getMoshi()
                val preferences = locator.createPreferenceStore()
                reportManager = ir.tapsell.mediation.report.AdReportManager(
                    fetchService,
                    preferenceStore,
                    adConfig,
                    repository,
                    clockProvider,
                    moshi,
                    preferences
                )
            }
            return reportManager!!
        }

        // The app executor and the ActionDispatcher are both built from the one Dispatcher2 held
        // in AdLog.dispatcher.
        @JvmStatic
        fun getScheduler(): AdNetworkEnabler {
            if (schedulerInstance == null) {
                val locator = SdkUtils.coreComponent as ServiceLocator
                val storageCache = locator.getCache()
                if (AdLog.dispatcher == null) {
                    // Dispatcher2 is created here only if no other caller has set AdLog.dispatcher
                    // yet.
                    AdLog.dispatcher = Dispatcher2(15)
                }
                val appExecutor = AdLog.dispatcher!!
                val fetchService = locator.getFetchService()
                if (AdLog.actionDispatcher == null) {
                    if (AdLog.dispatcher == null) {
                        AdLog.dispatcher = Dispatcher2(15)
                    }
                    AdLog.actionDispatcher = ActionDispatcher(AdLog.dispatcher!!)
                }
                val repository = AdLog.actionDispatcher!!
                val adConfig = locator.getConfig()
                val preferences = locator.createPreferenceStore()
                schedulerInstance = AdNetworkEnabler(
                    storageCache,
                    appExecutor,
                    fetchService,
                    repository,
                    adConfig,
                    preferences
                )
            }
            return schedulerInstance!!
        }

        @JvmStatic
        fun injectActivityDependencies(activity: FullScreenAdActivity) {
            if (ComponentRegistry.adRegistry == null) {
                // Throws NullPointerException if StringFormatter.billboardModule is still null on
                // the first call.
                ComponentRegistry.adRegistry = StringFormatter.billboardModule!!.adRegistry as AdRegistry
            }
            activity.onboardAdsHolder = ComponentRegistry.adRegistry!!

            if (AdLog.billboardController == null) {
                AdLog.billboardController = BillboardController()
            }
            activity.stateHolder = AdLog.billboardController!!

            if (listenerHolder == null) {
                if (AdLog.billboardController == null) {
                    AdLog.billboardController = BillboardController()
                }
                listenerHolder = Dispatcher2(AdLog.billboardController!!)
            }
            activity.backButtonClickNotifier = listenerHolder!!

            if (AppServices.tokenProvider == null) {
                if (AdLog.billboardController == null) {
                    AdLog.billboardController = BillboardController()
                }
                AppServices.tokenProvider = ir.tapsell.sdk.AdRepositoryHelper(AdLog.billboardController!!)
            }
            activity.orientationChangeNotifier = AppServices.tokenProvider!!
        }

        @JvmStatic
        fun addToListMap(map: MutableMap<String, Any?>, key: String, value: Any?) {
            val list = map[key] as MutableList<Any?>?
            if (list != null) {
                list.add(value)
            } else {
                map[key] = mutableListOf(value)
            }
        }

        @JvmStatic
        fun executeOnBackground(action: () -> Unit) {
            ExecutorProvider.ioExecutor.execute(FunctionRunnable(action, 5))
        }

        @JvmStatic
        fun mapToBaseValue(value: Int): Int {
            return listOf(1, 2, 3).firstOrNull { it - 1 == value } ?: 1
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index in 0..<size) return

            val message = if (index < 0) {
                com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            } else {
                // A negative size with a non-negative index is passed to Guard.invalidArgument
                // instead, and the method then returns without throwing IndexOutOfBoundsException
                // itself.
                if (size < 0) {
                    val sb = StringBuilder(size.toString().length + 15)
                    Guard.invalidArgument(GeneratedNames.appendNumber(size, "negative size: ", sb))
                    return
                }
                com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            }

            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, length: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > length) {
                val message = when {
                    fromIndex in 0..length -> {
                        when {
                            toIndex in 0..length -> {
                                com.google.common.base.Strings.lenientFormat(
                                    "end index (%s) must not be less than start index (%s)",
                                    toIndex,
                                    fromIndex
                                )
                            }
                            else -> outOfBoundsMessage(toIndex, length, "end index")
                        }
                    }
                    else -> outOfBoundsMessage(fromIndex, length, "start index")
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun outOfBoundsMessage(index: Int, length: Int, description: String): String? {
            if (index < 0) {
                return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", description, index)
            }
            if (length < 0) {
                val sb = StringBuilder(length.toString().length + 15)
                Guard.invalidArgument(GeneratedNames.appendNumber(length, "negative size: ", sb))
                return null
            }
            return com.google.common.base.Strings.lenientFormat(
                "%s (%s) must not be greater than size (%s)",
                description,
                index,
                length
            )
        }

        @JvmStatic
        fun deepCopyNonNull(original: Map<String, Any?>): LinkedHashMap<String, Any?> {
            val result = LinkedHashMap<String, Any?>()
            for ((key, value) in original) {
                val processedValue = if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    deepCopyNonNull(value as Map<String, Any?>)
                } else {
                    value
                }
                if (processedValue != null) {
                    result[key] = processedValue
                }
            }
            return result
        }

        @JvmStatic
        fun writeJsonMap(n0Writer: n0, jsonWriter: d0_2, map: Map<String, Any?>) {
            jsonWriter.beginObject()
            for ((key, value) in map) {
                if (value == null) continue
                when (value) {
                    is String, is Boolean, is Number, is Long, is Double, is app.advertising.Duration, is Map<*, *> -> {}
                    else -> {
                        val logger = EventLogger.instance
                        val pairs = arrayOf(
                            Pair<String, Any?>("key", key),
                            Pair<String, Any?>("type", value.javaClass.canonicalName)
                        )
                        logger.error("Utils", "Unhandled json type found in serializing", *pairs)
                        continue
                    }
                }
                if (value is Map<*, *>) {
                    jsonWriter.name(key)
                    @Suppress("UNCHECKED_CAST")
                    writeJsonMap(n0Writer, jsonWriter, value as Map<String, Any?>)
                } else {
                    jsonWriter.name(key)
                    when (value) {
                        is String -> jsonWriter.value(value)
                        is Boolean -> jsonWriter.value(value)
                        is Number -> jsonWriter.value(value)
                        is Long -> jsonWriter.value(value)
                        is Double -> jsonWriter.value(value)
                        is app.advertising.Duration -> jsonWriter.value(value.toMillis())
                    }
                }
            }
            jsonWriter.endObject()
        }

        @JvmStatic
        fun toListenableFuture(job: AsyncJob): CompleterFuture<Any?> {
            val config = CompleterConfig<Any?>()
            config.cancellationFuture = ResolverCallback()
            val future = CompleterFuture(config)
            config.future = future
            config.tag = GeneratedNames::class.java
            try {
                val caseDispatcher = CaseDispatcher(config, 7, job)
                job.invokeOnCompletion { caseDispatcher(it) }
                // The tag is replaced with a readable description only after the handler is
                // registered successfully.
                config.tag = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                // If setup fails, the exception completes the future, so callers still get a
                // finished future and not a thrown error.
                future.setException(e)
            }
            return future
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>?): Any? {
            if (task!!.isComplete) {
                task.exception?.let { throw it }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            } else {
                return suspendCancellableCoroutine { continuation ->
                    task.addOnCompleteListener(ImmediateExecutor) { done ->
                        val error = done.exception
                        if (error != null) continuation.resumeWithException(error)
                        else if (done.isCanceled) continuation.cancel()
                        else continuation.resume(done.result)
                    }
                    Unit
                }
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Disk writes are allowed on this thread only while the copy runs, and the finally
            // block restores the old policy even on failure.
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) break
                    outputStream.write(buffer, 0, bytesRead)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                try {
                    outputStream?.close()
                } catch (_: IOException) {}
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }

        @JvmStatic
        fun executeOn(delay: app.advertising.Duration, action: () -> Unit) {
            ExecutorProvider.defaultExecutor.schedule(delay, action)
        }

        @JvmStatic
        fun executeAsync(action: () -> Any?) {
            ExecutorProvider.defaultExecutor.execute(FunctionRunnable(action, 4))
        }

        @JvmStatic
        fun daysToDuration(days: Long): Time =
            Time(days, TimeUnit.DAYS)

        @JvmStatic
        fun readValue(dis: DataInputStream, type: Byte): Serializable? {
            when (type.toInt()) {
                0 -> return null
                1 -> return dis.readBoolean()
                2 -> return dis.readByte()
                3 -> return dis.readInt()
                4 -> return dis.readLong()
                5 -> return dis.readFloat()
                6 -> return dis.readDouble()
                7 -> return dis.readUTF()
            }

            return when (type.toInt()) {
                8 -> Array(dis.readInt()) { dis.readBoolean() }
                9 -> Array(dis.readInt()) { dis.readByte() }
                10 -> Array(dis.readInt()) { dis.readInt() }
                11 -> Array(dis.readInt()) { dis.readLong() }
                12 -> Array(dis.readInt()) { dis.readFloat() }
                13 -> Array(dis.readInt()) { dis.readDouble() }
                14 -> Array(dis.readInt()) {
                    dis.readUTF().takeIf { it != "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d" }
                }
                else -> {
                    Guard.invalidState(GeneratedNames.concat("Unsupported type ", type))
                    null
                }
            }
        }

        @JvmStatic
        fun buildNotificationIconUrl(context: Context, url: String): String {
            val displayMetrics = context.resources.displayMetrics
            val dpi = displayMetrics.densityDpi
            val dpiSuffix = if (dpi <= 160) {
                "-m"
            } else if (dpi <= 240) {
                "-h"
            } else if (dpi <= 320) {
                "-xh"
            } else {
                if (dpi > 480 && dpi <= 480) "" else "-xxh"
            }
            val dotIndex = url.lastIndexOf(".")
            val baseUrl = url.substring(0, dotIndex)
            val extension = url.substring(dotIndex)
            val finalUrl = "$baseUrl$dpiSuffix$extension"
            EventLogger.instance.trace(
                "Notification",
                "Notification icon url for this device ",
                Pair("Density", displayMetrics.densityDpi.toString()),
                Pair("Icon url", finalUrl)
            )
            return finalUrl
        }

        @JvmStatic
        fun extractQueryParam(url: String, paramName: String): String? {
            val matcher = Pattern.compile(".*$paramName=([^&]*)").matcher(url)
            val result = if (matcher.find(0)) matcher else null
            if (result == null) {
                return null
            }
            return result.group(1)
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val tempFile = File(cacheDir, prefix + i)
                try {
                    // createNewFile returns false when the name exists, so an existing file is
                    // never reused.
                    if (tempFile.createNewFile()) {
                        return tempFile
                    }
                } catch (e: IOException) {
                    // Ignore and continue
                }
            }
            return null
        }

        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            val oldDbFile = context.getDatabasePath("androidx.work.workdb")

            if (!oldDbFile.exists()) {
                return
            }

            val tag = androidx.work.impl.TAG
            WorkLogger.get().debug(tag, "Migrating WorkDatabase to the no-backup directory")

            val oldDatabasePath = context.getDatabasePath("androidx.work.workdb")
            val newDatabasePath = File(Objects.requireNonNull(context.noBackupFilesDir), "androidx.work.workdb")

            val sufixes = androidx.work.impl.DATABASE_EXTRA_FILES
            val initialCapacity = mapCapacity(sufixes.size)
            val initMap = LinkedHashMap<File, File>(if (initialCapacity < 16) 16 else initialCapacity)
            for (suffix in sufixes) {
                val oldFile = File(oldDatabasePath.path + suffix)
                val newFile = File(newDatabasePath.path + suffix)
                initMap[oldFile] = newFile
            }

            val migrationPaths = if (initMap.isEmpty()) {
                Collections.singletonMap(oldDatabasePath, newDatabasePath)
            } else {
                // The main database is added after its suffix files, so the LinkedHashMap moves
                // the extra files first and the main file last.
                initMap[oldDatabasePath] = newDatabasePath
                initMap
            }

            for ((oldFile, newFile) in migrationPaths) {
                // A missing source file is skipped. An existing target is overwritten by renameTo
                // and logged as a warning first, and a failed rename is only logged.
                if (oldFile.exists()) {
                    if (newFile.exists()) {
                        WorkLogger.get().warning(tag, "Over-writing contents of $newFile")
                    }
                    val migrateMessage = if (oldFile.renameTo(newFile)) {
                        "Migrated $oldFile" + "to $newFile"
                    } else {
                        "Renaming $oldFile to $newFile failed"
                    }
                    WorkLogger.get().debug(tag, migrateMessage)
                }
            }
        }

        @JvmStatic
        fun millisToDuration(millis: Long): Time =
            Time(millis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun minutesToDuration(minutes: Long): Time =
            Time(minutes, TimeUnit.MINUTES)

        @JvmStatic
        fun mapFileFromUri(uri: Uri, context: Context): MappedByteBuffer? {
            val resolver = context.contentResolver
            return try {
                val fd = resolver.openFileDescriptor(uri, "r", null) ?: return null
                fd.use { parcel ->
                    java.io.FileInputStream(parcel.fileDescriptor).use { inStream ->
                        val channel = inStream.channel
                        channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        @JvmStatic
        fun initSharedSession() {
            try {
                if (sharedSessionRepository == null) {
                    this.sharedSessionRepository = FirebaseApp.getInstance()
                        .get(SharedSessionRepository::class.java)
                }
                // The sessions library in use keeps no shared repository: the lifecycle client is
                // active once bound, and a foreground event lets the service refresh the session.
                if (sharedSessionRepository != null) {
                    SessionsActivityLifecycleCallbacks.lifecycleClient?.foregrounded()
                }
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun nowDuration(): Time =
            Time(
                System.currentTimeMillis(),
                TimeUnit.MILLISECONDS
            )
    }
}
