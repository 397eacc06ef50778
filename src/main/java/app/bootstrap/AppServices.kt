/*
 * Collects app-wide helpers in a companion object that callers reach statically. Several getters
 * build an object on first call, store it in a companion field and return that field afterwards,
 * reusing any parts already kept in shared holders. Other helpers are stateless: they build the
 * request parameter map, load the proxy list and read timeouts from storage, write and read
 * bundles in a parcel, pack duration values, blend colors, and walk a mapped font buffer to find a
 * metadata table. Instances only declare abstract typeface loaders and a text consumer for
 * subclasses to supply.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.bootstrap

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.View
import androidx.core.graphics.ColorUtils
import app.advertising.Duration
import app.billboard.BillboardConfigRepository
import kotlinx.serialization.KSerializer as Codec
import kotlinx.serialization.internal.NullableSerializer as NullableCodec
import app.concurrent.PoolThreadFactory
import app.config.ConfigState
import billboard.BillboardController as Core
import billboard.AdRegistry as CoreTask
import app.tasks.ConfigStore as NamedConfig
import app.dispatch2.AdStore
import app.dispatch2.CommonUtils
import app.dispatch2.TypedHolder as TaskAction
import app.dispatch2.TaskDispatcher
import app.dispatch4.Checks
import com.google.android.gms.dynamite.zza as DynamiteThread
import app.util.SdkUtils as ComponentHolder
import app.enums.EnumEntryList
import errors.Guard
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry as FamilyEntry
import androidx.core.provider.FontsContractCompat.FontInfo as FontEntry
import adlog.AdLog as CoreHolder
import app.jobs.JobRunner
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory as SubtypeAdapterFactory
import app.metadata.MetadataTable
import core.Components as ComponentRegistry
import storage.MetrixStorage
import app.notification.errors.NotificationField
import app.notify.NotificationComponent
import app.threads.ThreadExecutor as WorkQueue
import mediation.AdAdapter as AdRequest
import app.sections.Section
import app.shared.Instances
import app.store.Store
import app.tasks.ConfigStore
import app.tasks.PreferenceMap
import ir.tapsell.mediation.core.moshi.MoshiHolder
import text.GeneratedNames
import com.google.android.material.color.MaterialColors
import app.tracking.TrackerSet
import app.util2.AppUtils
import com.google.firebase.crashlytics.internal.common.y_2
import com.google.gson.Gson
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.internal.NotificationException
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler as b_2
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.proxy.ProxyData
import ir.tapsell.sdk.ExtraParamsValidator
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo
import ir.tapsell.sdk.AdRepositoryHelper as n_2
import ir.tapsell.sdk.s0_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

abstract class AppServices {

    constructor() {
        // the map is created but not kept
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * Subclasses provide the three typeface loaders and consume; a null result means no typeface
     * could be made.
     */
    abstract fun typefaceFromFamily(context: Context, entry: FamilyEntry, resources: Resources, style: Int): Typeface?

    abstract fun typefaceFromFonts(context: Context, fonts: Array<FontEntry>, style: Int): Typeface?

    abstract fun typefaceFromResource(context: Context, resources: Resources, id: Int, path: String): Typeface?

    abstract fun consume(text: String)

    companion object {
        /** The signal kept in [entries] under [key], made on first use. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getOrCreateEntry(key: String, entries: MutableMap<*, *>): signals.SignalSubject<Any?> =
            (entries as MutableMap<String, signals.SignalSubject<Any?>>).getOrPut(key) { signals.SignalSubject() }

        // Holds the loader found by getDynamiteClassLoader. While it stays null, each call looks
        // the loader up again.
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        // The thread whose context class loader is read. Once set, later lookups skip the thread
        // search.
        @JvmField
        var dynamiteThread: Thread? = null

        @JvmField
        var primaryStore: Store? = null

        @JvmField
        var workQueue: WorkQueue? = null

        @JvmField
        var jobRunner: JobRunner? = null

        @JvmField
        var trackers: TrackerSet? = null

        @JvmField
        var secondaryStore: Store? = null

        @JvmField
        var storageHelper: TaskDispatcher? = null

        @JvmField
        var billboardConfigRepository: BillboardConfigRepository? = null

        @JvmField
        var configState: ConfigState? = null

        @JvmField
        var tokenProvider: n_2? = null

        // Filled by getBillboardTimingController on its first call and returned as it stands
        // afterwards.
        @JvmField
        var billboardTimingController: b_2? = null

        @JvmStatic
        fun getBillboardTimingController(): b_2 {
            return billboardTimingController ?: run {
                val core = CoreHolder.billboardController ?: Core().also { CoreHolder.billboardController = it }
                val reporter = Instances.reporter ?: y_2(core).also { Instances.reporter = it }
                val task = CommonUtils.configHolder ?: CoreTask(CoreHolder.billboardController ?: Core().also { CoreHolder.billboardController = it }, 3)
                    .also { CommonUtils.configHolder = it }
                val action = Instances.action ?: TaskAction(17).also { Instances.action = it }
                b_2(core, reporter, task, action)
            }.also { billboardTimingController = it }
        }

        @JvmStatic
        fun lookupText(resId: Int, default: String): String {
            // Hands the resource id and fallback text to GeneratedNames.build and returns its
            // result unchanged.
            return GeneratedNames.build(resId, default)
        }

        @JvmStatic
        fun buildRequestParams(platform: SdkPlatformEnum, extraParams: HashMap<String, Any>?): HashMap<String, String?> {
            // Every value is a string. When the user info or ad info is missing, text fields
            // become "", numbers "0" or "0.0" and the flag "false". For example, a null
            // screenDensity is stored as "0.0".
            val hashMap: HashMap<String, String?> = HashMap()
            val adStore = AdStore.instance
            val secretKey = AdStore.getSecretKey()
            hashMap["secretKey"] = secretKey
            hashMap["targetPlatform"] = "1"

            hashMap["app-package-name"] = (adStore.application as Application).packageName

            val userExtraInfo = adStore.userExtraInfo as UserExtraInfo?

            hashMap["device-imei"] = if (userExtraInfo == null) "" else userExtraInfo.imei
            val adInfo = userExtraInfo?.adInfo
            hashMap["osAdvertisingId"] = if (adInfo == null) "" else adInfo.advertisingId
            hashMap["huaweiOaId"] = if (adInfo == null) "" else adInfo.huaweiOaid
            // Null and empty ids both become "", so the key is always present.
            hashMap["app_set_id"] = adInfo?.appSetId?.takeIf { it.isNotEmpty() } ?: ""
            hashMap["app_set_scope"] = adInfo?.appSetScope?.takeIf { it.isNotEmpty() } ?: ""
            hashMap["device-model"] = if (userExtraInfo == null) "" else userExtraInfo.deviceModel
            hashMap["osVersion"] = Build.VERSION.SDK_INT.toString()
            hashMap["deviceManufacturer"] = if (userExtraInfo == null) "" else userExtraInfo.deviceManufacturer
            hashMap["networkType"] = if (userExtraInfo == null) "" else userExtraInfo.networkType.toString()
            hashMap["carrier"] = if (userExtraInfo == null) "" else userExtraInfo.carrier
            hashMap["sdkVersion"] = "4.9.15"
            hashMap["sdk-platform"] = platform.name
            hashMap["dev-platform"] = PlatformHelper.getInstance().platform.name
            hashMap["osId"] = if (userExtraInfo == null) "" else userExtraInfo.androidId
            // This key is added only when the ad info reports a value. Unlike the other keys, it
            // is absent rather than empty when the value is unknown.
            adInfo?.limitAdTrackingEnabled?.let {
                hashMap["limitAdTrackingEnabled"] = it.toString()
            }
            hashMap["appVersionCode"] = (userExtraInfo?.appVersionCode ?: 0).toString()
            hashMap["appVersionName"] = if (userExtraInfo == null) "" else userExtraInfo.appVersionName
            hashMap["dataAvailability"] = (userExtraInfo?.dataAvailability ?: false).toString()
            hashMap["deviceBrand"] = if (userExtraInfo == null) "" else userExtraInfo.deviceBrand
            hashMap["deviceLanguage"] = if (userExtraInfo == null) "" else userExtraInfo.deviceLanguage
            hashMap["screenDensity"] = (userExtraInfo?.screenDensity ?: 0f).toString()
            hashMap["screenHeight"] = (userExtraInfo?.screenHeight ?: 0).toString()
            hashMap["screenOrientation"] = (userExtraInfo?.screenOrientation ?: 0).toString()
            hashMap["screenWidth"] = (userExtraInfo?.screenWidth ?: 0).toString()
            hashMap["t-user-id"] = if (userExtraInfo == null) "" else userExtraInfo.userId
            hashMap["customer-user-id"] = if (userExtraInfo == null) "" else userExtraInfo.customerUserId

            hashMap["device-os"] = "android"
            // Wall-clock milliseconds at the moment the map is built, so two calls give different
            // values.
            hashMap["device-client-date"] = System.currentTimeMillis().toString()
            val adSettings = AdStore.instance.getSettings()
            val isNpaEnabled = adSettings.npa
            hashMap["npa"] = isNpaEnabled.toString()

            ExtraParamsValidator.getInstance()

            // Extra parameters are sent as one JSON string made by Gson, and only when the map has
            // at least one entry. A null or empty map leaves the key out.
            if (extraParams != null && extraParams.size > 0)
                hashMap["extraParams"] = Gson().toJson(extraParams)

            return hashMap

        }

        @JvmStatic
        fun loadProxyList(store: ConfigStore): List<ProxyData> {
            // The store's first slot is expected to hold a MoshiHolder and its second a
            // PreferenceMap; the casts fail otherwise.
            val moshiHolder = store.first as MoshiHolder
            // The saved "proxyList" value is turned back into a JSON value with a plain List
            // adapter, then decoded as a list of ProxyData. Any exception on the way, such as a
            // malformed entry, is caught and gives an empty list.
            val proxyDataList: List<ProxyData> = runCatching {
                val proxyListObj = (store.second as PreferenceMap).get("proxyList") as? List<*>
                val typeAdapter = moshiHolder.moshi.adapter(List::class.java).toJsonValue(proxyListObj)
                moshiHolder.adapter(
                    AppUtils.newParameterizedType(
                        MutableList::class.java,
                        ProxyData::class.java
                    )
                ).fromJsonValue(typeAdapter) as List<ProxyData>?
            }.getOrNull() ?: emptyList()
            // An empty or unreadable list is replaced by a one-entry list with a built-in host and
            // port, so callers never receive an empty list.
            if (proxyDataList.isEmpty()) {
                return listOf(ProxyData("relay.example", 43129))
            }
            return proxyDataList
        }

        @JvmStatic
        fun throwInvalidRequestType(request: AdRequest) {
            // Always throws; the message carries the request's type so the unsupported case shows
            // in the error.
            throw TapsellException("Invalid request type was received in ad network adapter with ${request.type} type")
        }

        /**
         * Returns the context class loader of the "GmsDynamite" thread, creating the thread if it is missing.
         * @return That class loader, or null if it can't be obtained.
         */
        @JvmStatic
        fun getDynamiteClassLoader(): ClassLoader? {
            // The whole lookup runs under the class lock, so concurrent callers neither search at
            // the same time nor start two threads.
            synchronized(AppServices::class.java) {
                if (dynamiteClassLoader == null) {
                    var thread = dynamiteThread
                    var loader: ClassLoader? = null
                    if (thread == null) {
                        // The search starts from the thread group of the main looper's thread, so
                        // the helper group is made as its child.
                        val mainLooper = Looper.getMainLooper()
                        val threadGroup: ThreadGroup?
                        threadGroup = mainLooper.thread.threadGroup
                        if (threadGroup != null) {
                            synchronized(
                                Void::class.java
                            ) {
                                try {
                                    // Looks through the direct child groups for one named
                                    // "dynamiteLoader" and creates it under the main group only
                                    // when none matches.
                                    val i = threadGroup.activeGroupCount()
                                    val threadGroupArr =
                                        arrayOfNulls<ThreadGroup>(i)
                                    threadGroup.enumerate(threadGroupArr)
                                    var threadGroup2: ThreadGroup? = null
                                    for (x in 0 until i) {
                                        if ("dynamiteLoader" == threadGroupArr[x]!!.name) {
                                            threadGroup2 = threadGroupArr[x]
                                            break
                                        }
                                    }
                                    if (threadGroup2 == null) {
                                        threadGroup2 =
                                            ThreadGroup(threadGroup, "dynamiteLoader")
                                    }
                                    val i2 = threadGroup2!!.activeCount()
                                    val threadArr = arrayOfNulls<Thread>(i2)
                                    threadGroup2.enumerate(threadArr)
                                    for (value in 0 until i2) {
                                        // Takes the first thread in the helper group named
                                        // "GmsDynamite". A new one is made only when none is
                                        // found, so repeated calls reuse it.
                                        if ("GmsDynamite" == threadArr[value]!!.name) {
                                            thread = threadArr[value]
                                            break
                                        }
                                    }
                                    if (thread == null) {
                                        thread =
                                            DynamiteThread(threadGroup2, "GmsDynamite")
                                        // The context class loader is cleared before the thread
                                        // starts, so the value read back later is whatever gets
                                        // set on it afterwards.
                                        thread!!.setContextClassLoader(null)
                                        thread!!.start()
                                    }
                                } catch (e: SecurityException) {
                                    val message = e.message
                                    val length = message.toString().length
                                    // The capacity is the message length plus 39, the length of
                                    // the prefix. A null message is appended as "null", which is
                                    // why its length is taken from toString().
                                    val sb = StringBuilder(length + 39)
                                    sb.append("Failed to enumerate thread/threadgroup ")
                                    sb.append(message)
                                    Log.w("DynamiteLoaderV2CL", sb.toString())
                                }
                            }
                        }
                        // The thread is cached even if the search failed and left it null. In that
                        // case the next call searches again.
                        dynamiteThread = thread
                    }
                    if (thread != null) {
                        // Reads the loader while holding the thread's monitor. A SecurityException
                        // is logged and leaves the loader null.
                        synchronized(thread!!) {
                            try {
                                loader = dynamiteThread!!.contextClassLoader
                            } catch (e2: SecurityException) {
                                val message2 = e2.message
                                val length2 = message2.toString().length
                                // The 41 added to the capacity is the length of the prefix
                                // appended below.
                                val sb2 = StringBuilder(length2 + 41)
                                sb2.append("Failed to get thread context classloader ")
                                sb2.append(message2)
                                Log.w("DynamiteLoaderV2CL", sb2.toString())
                            }
                        }
                    }
                    // A null loader is stored as well, which leaves the cache empty so a later
                    // call tries again.
                    dynamiteClassLoader = loader
                }
                return dynamiteClassLoader
            }
        }

        @JvmStatic
        fun requireNonNullElements(array: Array<Any?>, length: Int) {
            // Checks only the first length slots, so length must not exceed the array size. It
            // stops at the first null and passes Checks.fail a message such as "at index 12". The
            // builder is sized as digit count plus 9, the length of "at index ", which is 11 for
            // index 12.
            for (i in 0 until length) {
                if (array[i] == null) {
                    val length2 = i.toString().length
                    Checks.fail(GeneratedNames.appendNumber(i, "at index ", StringBuilder(length2 + 9)))
                    break
                }
            }
        }

        @JvmStatic
        fun readBundle(parcel: Parcel?): Any? {
            // Reads the int marker that writeBundle puts first: 0 means no bundle was written, and
            // any other value means one follows. The parcel must not be null.
            val i = parcel!!.readInt()
            return if (i == 0) null else Bundle.CREATOR.createFromParcel(parcel)
        }

        /**
         * Writes out a Bundle to the supplied Parcel. The Bundle can be null.
         *
         * @param parcel   The Parcel to write within.
         * @param flags    Any additional flags associated with this write.
         */
        @JvmStatic
        fun writeBundle(flags: Int, bundle: Bundle?, parcel: Parcel?) {
            // A present bundle is preceded by 1 and an absent one by 0. readBundle relies on this
            // marker, so both sides must keep the same order.
            if (bundle != null) {
                parcel!!.writeInt(1)
                bundle.writeToParcel(parcel, flags)
                return
            }
            parcel!!.writeInt(0)
        }

        @JvmStatic
        fun getRegistrationBackoffDelay(storage: MetrixStorage): Duration {
            // A negative stored value is treated as unset and gives the 30-second default. Any
            // value of zero or more is used as milliseconds.
            val backoffDelay =
                storage.getLong("registration_backoff_delay").takeIf { it >= 0 }?.let { millis(it) }
            return backoffDelay ?: seconds(30L)
        }

        @JvmStatic
        fun getNotifBuildStepTimeout(
            storage: MetrixStorage,
            t: NotificationField
        ): Duration {
            // Looks up three levels in turn: the key ending in this field's JSON form, then the
            // shared key, then a built-in default. Negative values count as unset at each level.
            // Building the per-field key calls stringified, which throws when the notification
            // component is missing.
            return storage.getLong("notif_build_step_timeout_" + t.stringified())
                .takeIf { it >= 0 }?.let { millis(it) }
                ?: storage.getLong("notif_build_step_timeout")
                    .takeIf { it >= 0 }?.let { millis(it) }
                ?: when (t) {
                    // Images get 35 seconds by default and every other field 20 seconds.
                    NotificationField.IMAGE -> seconds(35L)
                    else -> seconds(20L)
                }
        }

        @JvmStatic
        fun NotificationField.stringified(): String {
            // Fails early with NotificationException when no NotificationComponent is registered,
            // before the Moshi provider is used.
            if (ComponentRegistry.get(NotificationComponent::class.java) == null) {
                throw NotificationException("Component not found")
            }
            val metrixMoshi = MetrixMoshi_Provider.get()
            // Returns the enum's serialized JSON text from the Moshi adapter, which callers use as
            // part of a storage key.
            return metrixMoshi.moshi.adapter(NotificationField::class.java).toJson(this)
        }

        @JvmStatic
        fun newThreadPool(daemon: Boolean): ExecutorService {
            val threadFactory = PoolThreadFactory(daemon)
            // Uses one fewer than the processor count, kept between 2 and 4. For example, 8 cores
            // give min(7, 4) = 4 threads, and 2 cores give min(1, 4) = 1, raised to 2.
            val corePoolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
            return Executors.newFixedThreadPool(corePoolSize, threadFactory)
        }

        @JvmStatic
        fun days(value: Long): Duration {
            return Duration(value, TimeUnit.DAYS)
        }

        // Packs a millisecond count into a raw duration value; the low bit marks milliseconds.
        @JvmStatic
        fun encodeMillis(value: Long): Long {
            // For example, 3 ms becomes (3 shl 1) + 1 = 7. The shift drops the top bit, so only
            // values that fit in 62 bits keep their sign and size.
            return (value shl 1) + 1L
        }

        // Packs a nanosecond count into a raw duration value.
        @JvmStatic
        fun encodeNanos(value: Long): Long {
            // The low bit stays 0, which marks the value as nanoseconds. For example, 3 ns becomes
            // 6.
            return value shl 1
        }

        @JvmStatic
        fun enumEntryList(values: Array<Enum<*>>): EnumEntryList {
            return EnumEntryList(values)
        }

        @JvmStatic
        fun getOrCreateSection(name: String, sections: MutableMap<String, Section>): Section {
            // Creates a Section only when the name is missing, so every caller using one name
            // shares one instance.
            return sections.getOrPut(name) { Section() }
        }

        @JvmStatic
        fun resolveColor(view: View, attr: Int): Int {
            // The view's canonical class name is passed as the label MaterialColors uses in its
            // error when the attribute can't be resolved.
            return MaterialColors.getColor(view.context, attr, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun nullableCodec(codec: Codec<Any>): Codec<*> {
            // A codec that is already nullable is returned as it is, so it is never wrapped twice.
            if (codec.descriptor.isNullable) {
                return codec
            }
            return NullableCodec(codec)
        }

        @JvmStatic
        fun layerColor(fraction: Float, background: Int, overlay: Int): Int {
            // Scales the overlay's own alpha by fraction and then draws it over the background.
            // For example, an opaque overlay with fraction 0.5 gets alpha round(127.5) = 128,
            // which gives roughly an even mix. A fraction of 0 leaves the background unchanged.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * fraction)),
                background
            )
        }

        @JvmStatic
        fun millis(value: Long): Duration {
            return Duration(value, TimeUnit.MILLISECONDS)
        }

        @JvmStatic
        fun now(): Duration {
            // Wall-clock time since the epoch in milliseconds, wrapped as a Duration.
            return Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        }

        @JvmStatic
        fun subtypeFactory(baseType: Class<*>, labelKey: String): SubtypeAdapterFactory<*>? {
            // Any other base type is passed to the factory. Any itself is reported through
            // Guard.invalidArgument, and the method then returns null.
            if (baseType != Any::class.java) {
                return SubtypeAdapterFactory.of(baseType, labelKey)
            }
            Guard.invalidArgument("The base type must not be Any. Consider using a marker interface.")
            return null
        }

        @JvmStatic
        fun readMetadataTable(buffer: MappedByteBuffer): MetadataTable? {
            // Works on a duplicate, so the caller's buffer keeps its position and byte order. The
            // header is read big-endian: 4 bytes are skipped, then the table count is read as an
            // unsigned 16-bit value.
            val copy = buffer.duplicate()
            copy.order(ByteOrder.BIG_ENDIAN)
            (copy as Buffer).position(copy.position() + 4)
            val tableCount = copy.getShort().toInt() and 0xffff
            // More than 100 tables is treated as unreadable and goes straight to the error at 509.
            if (tableCount <= 100) {
                (copy as Buffer).position(copy.position() + 6)
                var metaOffset = -1L
                for (tableIndex in 0 until tableCount) {
                    val tag = copy.getInt()
                    (copy as Buffer).position(copy.position() + 4)
                    val offset = copy.getInt().toLong() and 0xffffffffL
                    (copy as Buffer).position(copy.position() + 4)
                    // tag "meta"
                    if (1835365473 == tag) {
                        metaOffset = offset
                        break
                    }
                }
                if (metaOffset != -1L) {
                    // Moves by a relative amount, which lands the position on the metadata table's
                    // absolute offset. Its 12-byte header is skipped, and then the number of
                    // entries is read.
                    val skip = (metaOffset - copy.position()).toInt()
                    (copy as Buffer).position(copy.position() + skip)
                    (copy as Buffer).position(copy.position() + 12)
                    val groupCount = copy.getInt().toLong() and 0xffffffffL
                    var groupIndex = 0
                    while (groupIndex < groupCount) {
                        // Each entry is 12 bytes: tag, an offset relative to the metadata table,
                        // and a length that is read and discarded.
                        val tag = copy.getInt()
                        val offset = copy.getInt().toLong() and 0xffffffffL
                        copy.getInt()
                        // tags "Emji" and "emji"
                        if (1164798569 != tag && 1701669481 != tag) {
                            groupIndex++
                            continue
                        }
                        (copy as Buffer).position((offset + metaOffset).toInt())
                        val table = MetadataTable()
                        copy.order(ByteOrder.LITTLE_ENDIAN)
                        // Reads the root offset at that spot without moving the position. The
                        // table starts that many bytes further on, and its vtable lies at the
                        // table start minus the int stored there. The vtable's first short gives
                        // its size.
                        val rootOffset = copy.getInt(copy.position())
                        val start = copy.position() + rootOffset
                        table.buffer = copy
                        table.tablePosition = start
                        table.vtableStart = start - copy.getInt(start)
                        table.vtableSize = (table.buffer as ByteBuffer).getShort(table.vtableStart).toInt()
                        return table
                    }
                }
                // Reached when no metadata table is found or none of its entries has a matching
                // tag. Guard.raise reports it and null is returned.
                Guard.raise("Cannot read metadata.")
                return null
            }
            Guard.raise("Cannot read metadata.")
            return null
        }

        @JvmStatic
        fun seconds(value: Long): Duration {
            return Duration(value, TimeUnit.SECONDS)
        }

        @JvmStatic
        fun intToDurationValue(value: Int, unit: DurationUnit): Long {
            // For units up to seconds, any Int fits in nanoseconds, so no range check is needed.
            // For example, 5 seconds becomes 5,000,000,000 ns, which is packed as 10,000,000,000.
            if (unit <= DurationUnit.SECONDS) {
                return encodeNanos(DurationUnit.NANOSECONDS.toTimeUnit().convert(value.toLong(), unit.toTimeUnit()))
            }
            return longToDurationValue(value.toLong(), unit)
        }

        @JvmStatic
        fun longToDurationValue(value: Long, unit: DurationUnit): Long {
            // The nanosecond limit is converted into the caller's unit, truncating. For seconds
            // this gives about 4,611,686,018, so larger second counts cannot be held as
            // nanoseconds.
            val limit = unit.toTimeUnit().convert(4611686018426999999L, DurationUnit.NANOSECONDS.toTimeUnit())
            if (-limit <= value && value <= limit) {
                return encodeNanos(DurationUnit.NANOSECONDS.toTimeUnit().convert(value, unit.toTimeUnit()))
            }
            // Values outside the nanosecond range are stored in milliseconds and clamped to the
            // 62-bit range before packing. For example, 10,000,000,000 seconds becomes
            // 10,000,000,000,000 ms with the low bit set.
            return encodeMillis(
                DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
                    .coerceIn(-4611686018427387903L, 4611686018427387903L)
            )
        }

        @JvmStatic
        fun getBillboardConfigRepository(): BillboardConfigRepository {
            return billboardConfigRepository ?: run {
                // The named "billboard-config" store is created once and kept in Instances so
                // other callers share it. The repository also gets its own Moshi and its own
                // preference store from the core component.
                val config = Instances.billboardConfig ?: NamedConfig(
                    "billboard-config",
                    ComponentHolder.coreComponent.createPreferenceStore(),
                    ComponentHolder.coreComponent.getMoshi()
                ).also { Instances.billboardConfig = it }
                BillboardConfigRepository(
                    config,
                    ComponentHolder.coreComponent.getMoshi(),
                    ComponentHolder.coreComponent.createPreferenceStore()
                )
            }.also { billboardConfigRepository = it }
        }
    }
}
