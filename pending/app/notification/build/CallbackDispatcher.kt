/*
 * Packs several unrelated callbacks into one class: a kind number and three untyped slots pick the
 * behaviour. apply branches on kind to handle a token state after FCM token registration (0), a
 * failed notification build (1), writing a transport event into SQLite (5), reading stored events
 * back (6) and building a drop-metrics report (7). Any other kind parses a downstream message.
 * execute stores an event by running a kind 5 instance inside the store's transaction and then
 * schedules work. accept, then and attachCompleter adapt a failure-guarded callback, a Task
 * continuation and a coroutine-backed future, each reading the slots in the order its matching
 * constructor fills them.
 */
package app.notification.build

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import androidx.media3.common.v_2
import callback.NoArgFunction
import cancel.CancelSignal
import checks.NullChecks
import collect.CollectionHelpers
import com.google.android.gms.internal.measurement.rf_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.a0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import concurrency.JobHandle
import concurrency.JobKeys
import concurrency.Scopes
import concurrency.StartMode
import core.JsonConverter
import coroutine.TaskContext
import encoding.PayloadEncoding
import eventstore.EventStore
import eventstore.EventStoreConfig
import eventstore.StoreFunction
import eventstore.StoredEvent
import fcm.TokenState
import functions.BinaryFunction
import futures.FutureCompleter
import futures.FutureResolver
import futurework.CompleterBlock
import guard.GuardedBlock
import inbound.MessageParser
import inbound.RawMessage
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.MessageHandlingException
import ir.dorravo.notification.push.NotificationBuildException
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import ir.dorravo.notification.tasks.NotificationBuildTask
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import com.google.android.datatransport.runtime.logging.Logging as TransportLog
import metrics.DropCause
import metrics.DropStat
import metrics.MetricsReport
import metrics.MetricsWindow
import metrics.SourceDropStats
import metrics.StorageUsage
import metrics.UsageSummary
import preconditions.ObjectChecks
import priorities.PriorityValues
import rx.ValueConsumer
import rx.ValueMapper
import scheduling.EventScheduler
import app.logging.MetrixLogger as SdkLogger
import stream.OptionalStream
import streamops.EmptyValue
import streamops.JustValue
import taskbridge.TaskLink
import taskresult.TaskCallback
import taskutil.SettableTask
import taskutil.TaskFactory
import transport.DestinationContext
import transport.EncodedBody
import transport.TransportEvent
import workconfig.DirectRunner

/**
 * None of accept, execute, then or attachCompleter reads kind; each casts first, second and third
 * as its paired constructor stored them, so calling one on an instance built for another purpose
 * ends in a ClassCastException.
 */
class CallbackDispatcher : ValueConsumer, Continuation<Any?, Any?>, ValueMapper, GuardedBlock, StoreFunction, FutureResolver {

    /**
     * Selects the branch in apply; the dedicated constructors fix it to 9, 1 or 3, and the general
     * constructor takes it from the caller, as execute does with 5.
     */
    val kind: Int
    /**
     * The slots hold branch-specific values of unrelated types whose meaning changes with kind, so
     * every use casts them back to the types its branch expects.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: TaskContext, second: StartMode, third: BinaryFunction) {
        this.kind = 9
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * General form for kinds with no dedicated constructor; first comes before kind in the
     * parameter list, which execute follows when it passes the store, 5, the event and the
     * context.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 1 pairs with the notification build failure branch of apply: third is the attempt tag
     * used in the warning text, first a reference whose element is the NotificationMessage, second
     * the task callback.
     */
    constructor(
        third: String,
        first: Ref.ObjectRef<*>,
        second: TaskCallback
    ) {
        this.kind = 1
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Kind 3 pairs with accept: the action to run, an optional failure handler and the tags
     * attached to the logged error when no handler is given.
     */
    constructor(
        first: (Any?) -> Any?,
        second: ((Throwable) -> Any?)?,
        third: Array<String>
    ) {
        this.kind = 3
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Bridges a coroutine to a future completer: the job found under JobKeys.KEY in the context is
     * tied to the completer's cancellation, then the stored BinaryFunction is launched in a scope
     * built from the same context with the stored start mode, wrapped in a CompleterBlock that
     * receives the completer.
     */
    override fun attachCompleter(completer: FutureCompleter): Any? {

        val toolbox = first as TaskContext

        val safety = second as StartMode

        val resume = third

        // May be null when the context carries no job; it is passed to the cancellation listener
        // as is.
        val core = toolbox.get(JobKeys.KEY) as JobHandle?

        // Cancels the job when the future is cancelled
        val abortHandler = androidx.core.app.a_2(core, 24)

        val executor = DirectRunner.INSTANCE

        val cancellation = completer.cancellation

        // With no cancellation signal on the completer no listener is registered, but the launch
        // below still happens.
        if (cancellation != null) {
            cancellation.addListener(abortHandler, executor)
        }

        return Scopes.launchWithDefaults(

            Scopes.scopeOf(
                toolbox
            ),

            null,

            safety,

            CompleterBlock(
                resume as BinaryFunction,
                completer,
                null
            ),

            1
        )
    }

    /**
     * Runs the stored action on the value and keeps its exceptions from reaching the caller: a
     * failure goes to the handler when one was given, otherwise it is logged as an error event
     * carrying the stored tags.
     */
    override fun accept(value: Any?) {

        @Suppress("UNCHECKED_CAST")
        val action =
            first as (Any?) -> Any?

        @Suppress("UNCHECKED_CAST")
        val failHandler =
            second as ((Throwable) -> Any?)?

        @Suppress("UNCHECKED_CAST")
        val tags =
            third as Array<String>

        // Only Exception is caught, so an Error thrown by the action still propagates.
        try {

            action.invoke(value)

        } catch (error: Exception) {

            if (failHandler != null) {

                failHandler.invoke(error)

            } else {

                // Reached only when the constructor received a null failure handler.
                val logger = SdkLogger.instance.newErrorEvent()

                // Every stored tag is added to the event before the throwable is attached and the
                // event is logged.
                CollectionHelpers.addAll(
                    logger.tags,
                    Arrays.copyOf(
                        tags,
                        tags.size
                    )
                )

                logger.throwable = error

                logger.log()
            }
        }
    }

    /**
     * Dispatches on kind; step is the incoming value, whose type depends on the branch (a
     * TokenState, a Throwable, an SQLiteDatabase, a Cursor or a RawMessage), and the branch's
     * value is returned.
     */
    override fun apply(step: Any?): Any? {

        return when (kind) {

            // Kind 0 handles the token state after registration: first is the registration task,
            // second its callback, third the token string.
            0 -> {

                val tool = first as FcmTokenRegistrationTask

                val policy = second as TaskCallback

                val token = third as String

                val status = step as TokenState

                // Exceptions from the callback or the token manager are captured in the Result
                // instead of being thrown.
                val outcome: Result<Unit> = runCatching {

                    // A SYNCED state finishes the work with success; any other state saves the
                    // token, notifies the manager and asks for a retry.
                    if (status == TokenState.SYNCED) {

                        policy.success()

                    } else {

                        tool.fcmTokenManager.saveToken(token)
                        tool.fcmTokenManager.onTokenRegistered()

                        policy.retry()
                    }
                }

                // A failure is only logged as a warning; the Result, success or failure, is
                // returned, so nothing is rethrown here.
                outcome.exceptionOrNull()?.let { error ->

                    SdkLogger.instance.warnWithCause(
                        "FCM",
                        "The FCM token registration has been failed",
                        error
                    )
                }

                outcome
            }

            // Kind 1 handles a failed notification build attempt; step is the throwable.
            1 -> {

                val tag = third as String

                val notificationWork = first as Ref.ObjectRef<*>

                val safety = second as TaskCallback

                val problem = step as Throwable

                // A NotificationBuildException counts as recoverable and leads to a retry; any
                // other throwable is wrapped in a NotificationTaskException, logged as an error
                // and ends the task through the callback's onFailure with no retry.
                if (problem is NotificationBuildException) {

                    // Both logs attach the message id read from the referenced
                    // NotificationMessage, so the reference must already hold one when this runs.
                    SdkLogger.instance.warnWithCause(

                        "Notification",

                        "Building notification failed in the $tag attempt",

                        problem,

                        Pair(
                            "Message Id",
                            (notificationWork.element as NotificationMessage).messageId
                        )

                    )

                    safety.retry()

                } else {

                    SdkLogger.instance.errorThrowable(

                        "Notification",

                        NotificationBuildTask.NotificationTaskException(

                            "Building notification failed with unrecoverable error",

                            problem

                        ),

                        Pair(

                            "Message Id",

                            (notificationWork.element as NotificationMessage).messageId

                        )

                    )

                    (safety.onFailure as NoArgFunction).invoke()
                }

                // Returns Unit either way; the outcome is signalled only through the callback.
                Unit
            }

            // Kind 5 writes one transport event inside the store's transaction; step is the
            // transaction's database and the result is the new event row id, or -1 when the event
            // is dropped.
            5 -> {

                val store = first as EventStore

                val event = second as TransportEvent

                val encoded = event.encodedPayload

                val transportName = event.transportName

                val transportContext = third as DestinationContext

                val database = step as SQLiteDatabase

                // Current database size is page_count times page_size; for example 200 pages of
                // 4096 bytes gives 819200 bytes, which is compared with the configured maximum
                // storage size.
                val pageCount =
                    store.database().compileStatement(
                        "PRAGMA page_count"
                    ).simpleQueryForLong()

                val usedBytes =
                    store.database().compileStatement(
                        "PRAGMA page_size"
                    ).simpleQueryForLong() * pageCount

                val limits = store.config

                // At or above the limit nothing is inserted: one drop is recorded under CACHE_FULL
                // for this transport name and -1 is returned.
                if (usedBytes >= limits.maxStorageSize) {

                    store.recordDropped(
                        1L,
                        DropCause.CACHE_FULL,
                        transportName
                    )

                    -1L

                } else {

                    // Reuses the id of an existing matching transport context; when none is found
                    // a new transport_contexts row is inserted and its id is used.
                    val contextId: Long =
                        EventStore.findContextId(
                            database,
                            transportContext
                        )
                            ?: ContentValues()

                                .let { combo ->

                                    combo.put(
                                        "backend_name",

                                        transportContext.backendName
                                    )

                                    combo.put(

                                        "priority",

                                        PriorityValues
                                            .toInt(
                                                transportContext.priority
                                            )
                                    )

                                    // A newly inserted context starts with next_request_ms set to
                                    // 0.
                                    combo.put(
                                        "next_request_ms",
                                        0
                                    )

                                    // Extras are stored Base64-encoded and only when present; a
                                    // context without extras leaves that column unset.
                                    transportContext
                                        .extras
                                        ?.let { blob ->

                                            combo.put(

                                                "extras",

                                                Base64.encodeToString(
                                                    blob,
                                                    0
                                                )
                                            )
                                        }

                                    database.insert(
                                        "transport_contexts",
                                        null,
                                        combo
                                    )
                                }

                    // Payloads up to maxBlobSize bytes, inclusive, are stored inline in the events
                    // row; larger ones get an empty payload column and go to event_payloads.
                    val contract =
                        limits.maxBlobSize

                    val encodedBlob =
                        encoded.bytes

                    val flatFlag =
                        encodedBlob
                            .size
                            .let {

                                it <= contract
                            }

                    val core =
                        ContentValues()
                            .also {

                                it.put(
                                    "context_id",
                                    contextId
                                )

                                it.put(
                                    "transport_name",
                                    transportName
                                )

                                it.put(
                                    "timestamp_ms",
                                    event.eventMillis
                                )

                                it.put(
                                    "uptime_ms",
                                    event.uptimeMillis
                                )

                                it.put(
                                    "payload_encoding",
                                    encoded
                                        .encoding
                                        .name
                                )

                                it.put(
                                    "code",
                                    event.code
                                )

                                // Every new event starts with zero attempts.
                                it.put(
                                    "num_attempts",
                                    0
                                )

                                it.put(
                                    "inline",
                                    flatFlag
                                )

                                // Non-inline events store an empty array, so the payload column is
                                // not null for them either.
                                it.put(
                                    "payload",
                                    if (flatFlag)
                                        encodedBlob
                                    else
                                        ByteArray(0)
                                )

                                it.put(
                                    "product_id",
                                    event.productId
                                )

                                it.put(
                                    "pseudonymous_id",
                                    event.pseudonymousId
                                )

                                it.put(
                                    "experiment_ids_clear_blob",
                                    event.experimentIdsClear
                                )

                                it.put(
                                    "experiment_ids_encrypted_blob",
                                    event.experimentIdsEncrypted
                                )
                            }

                    // The returned row id links the chunk and metadata rows to this event and is
                    // the branch's result.
                    val persistedId =
                        database.insert(
                            "events",
                            null,
                            core
                        )

                    // Payloads above the row limit are stored in numbered chunks
                    if (!flatFlag) {

                        // Chunk count is payload size divided by the limit, rounded up: with a
                        // limit of 1000 bytes, 2500 bytes gives ceil(2.5) = 3 chunks covering
                        // bytes 0-999, 1000-1999 and 2000-2499, the last one shorter.
                        val factor =
                            Math.ceil(
                                encodedBlob
                                    .size
                                    .toDouble() /
                                        contract
                            )

                        val total =
                            factor.toInt()

                        // The sequence runs from 1 to total while the zero-based index picks each
                        // slice; the slice end is clamped to the payload size and sequence_num
                        // stores index + 1, so chunks are numbered from 1 in write order.
                        generateSequence(1) {

                            it + 1
                        }.takeWhile {

                            it <= total

                        }.forEachIndexed { index, _ ->

                            val chunk =
                                ContentValues()
                                    .also { row ->

                                        val slice =
                                            Arrays.copyOfRange(

                                                encodedBlob,

                                                index * contract,

                                                Math.min(
                                                    (index + 1) * contract,
                                                    encodedBlob.size
                                                )

                                            )

                                        row.put(
                                            "event_id",
                                            persistedId
                                        )

                                        row.put(
                                            "sequence_num",
                                            index + 1
                                        )

                                        row.put(
                                            "bytes",
                                            slice
                                        )
                                    }

                            database.insert(
                                "event_payloads",
                                null,
                                chunk
                            )
                        }

                    }

                    // Each metadata entry becomes one event_metadata row keyed by the event id;
                    // keys and values are cast to String, so a non-String entry throws.
                    Collections
                        .unmodifiableMap(
                            event.metadata
                        )
                        .entries
                        .forEach {

                            ContentValues()
                                .also { meta ->

                                    meta.put(
                                        "event_id",
                                        persistedId
                                    )

                                    meta.put(
                                        "name",
                                        it.key as String
                                    )

                                    meta.put(
                                        "value",
                                        it.value as String
                                    )
                                }
                                .let { payload ->

                                    database.insert(
                                        "event_metadata",
                                        null,
                                        payload
                                    )
                                }

                        }

                    persistedId
                }
            }

            // Kind 6 turns every remaining cursor row into a StoredEvent appended to the list in
            // second; the branch returns null and the list carries the result.
            6 -> {

                val eventStore = first as EventStore

                @Suppress("UNCHECKED_CAST")
                val scratch = second as ArrayList<Any?>

                // Every event read here is paired with this same context.
                val fallbackContext = third as DestinationContext

                val cursor = step as Cursor

                while (cursor.moveToNext()) {

                    // Column 0 is the event id and column 7 the inline flag; the other fields are
                    // read by position as well, so the query's column order must match these
                    // indexes.
                    val eventId = cursor.getLong(0)

                    val isInline = cursor.getInt(7) != 0

                    val builder = rf_2()

                    builder.f = HashMap()

                    val destination = cursor.getString(1)

                    // A row with a null transport name is reported and ends the loop, so later
                    // rows are not read while events already collected stay in the list.
                    if (destination == null) {

                        NullChecks.reportNull("Null transportName")

                        break
                    }

                    builder.a = destination
                    builder.d = cursor.getLong(2)
                    builder.e = cursor.getLong(3)

                    // Inline events take their bytes from column 5; in both cases a null encoding
                    // name in column 4 falls back to the store's default encoding.
                    if (isInline) {

                        val encodingName = cursor.getString(4)

                        val encoding =
                            if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)

                        val bytes = cursor.getBlob(5)

                        builder.c = EncodedBody(
                            encoding,
                            bytes
                        )

                    } else {

                        val encodingName = cursor.getString(4)

                        val encoding =
                            if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)

                        // Chunked events are rebuilt from event_payloads rows ordered by
                        // sequence_num, so the parts join in the order they were written.
                        val rows =
                            eventStore.database()
                                .query(
                                    "event_payloads",
                                    arrayOf("bytes"),
                                    "event_id = ?",
                                    arrayOf(eventId.toString()),
                                    null,
                                    null,
                                    "sequence_num"
                                )

                        // Reassembles the chunked payload in sequence order
                        val bytes =
                            try {

                                // Two passes: collect the parts while summing their sizes, then
                                // copy each part at a running offset into one array of the total
                                // size; parts of 1000, 1000 and 500 bytes are copied at offsets 0,
                                // 1000 and 2000, and no rows give an empty array.
                                val collected = ArrayList<ByteArray>()

                                var total = 0

                                while (rows.moveToNext()) {

                                    val part = rows.getBlob(0)

                                    collected += part

                                    total += part.size
                                }

                                ByteArray(total).also { merged ->

                                    var offset = 0

                                    collected.indices.forEach { index ->

                                        val part = collected[index]

                                        System.arraycopy(
                                            part,
                                            0,
                                            merged,
                                            offset,
                                            part.size
                                        )

                                        offset += part.size
                                    }

                                }

                            } finally {

                                // The chunk cursor is closed even when reading it fails.
                                rows.close()
                            }

                        builder.c = EncodedBody(
                            encoding,
                            bytes
                        )
                    }

                    // Columns 6 and 8 to 11 are optional; the builder is given a value only when
                    // the column is not NULL and is left untouched otherwise.
                    if (!cursor.isNull(6)) {

                        builder.b = cursor.getInt(6)
                    }

                    if (!cursor.isNull(8)) {

                        builder.g = cursor.getInt(8)
                    }

                    if (!cursor.isNull(9)) {

                        builder.h = cursor.getString(9)
                    }

                    if (!cursor.isNull(10)) {

                        builder.i = cursor.getBlob(10)
                    }

                    if (!cursor.isNull(11)) {

                        builder.j = cursor.getBlob(11)
                    }

                    val payloadEvent =
                        builder.f()

                    scratch.add(

                        StoredEvent(
                            eventId,
                            fallbackContext,
                            payloadEvent
                        )

                    )
                }

                null
            }

            // Kind 7 builds a metrics report from a cursor of drop records: column 0 is the
            // grouping key, column 1 the numeric drop reason and column 2 a long stored with the
            // reason in each DropStat.
            7 -> {

                val store = first as EventStore

                @Suppress("UNCHECKED_CAST")
                val buckets = second as HashMap<String?, MutableList<DropStat>>

                val carrier = third as a0_2

                @Suppress("UNCHECKED_CAST")
                val order = carrier.d as ArrayList<Any?>

                val cursor = step as Cursor

                while (cursor.moveToNext()) {

                    val tag =
                        cursor.getString(0)

                    val rawCode =
                        cursor.getInt(1)

                    // Known reason numbers map to their DropCause; any other number is logged and
                    // treated as REASON_UNKNOWN, so an unrecognised value does not stop the
                    // report.
                    val resolved =
                        when (rawCode) {

                            DropCause.REASON_UNKNOWN.number ->

                                DropCause.REASON_UNKNOWN

                            DropCause.MESSAGE_TOO_OLD.number ->

                                DropCause.MESSAGE_TOO_OLD

                            DropCause.CACHE_FULL.number ->

                                DropCause.CACHE_FULL

                            DropCause.PAYLOAD_TOO_BIG.number ->

                                DropCause.PAYLOAD_TOO_BIG

                            DropCause.MAX_RETRIES_REACHED.number ->

                                DropCause.MAX_RETRIES_REACHED

                            DropCause.INVALID_PAYLOD.number ->

                                DropCause.INVALID_PAYLOD

                            DropCause.SERVER_ERROR.number ->

                                DropCause.SERVER_ERROR

                            else -> {

                                TransportLog.d(

                                    "SQLiteEventStore",

                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",

                                    rawCode
                                )

                                DropCause.REASON_UNKNOWN
                            }

                        }

                    val bucket =
                        cursor.getLong(2)

                    // Rows are grouped by key, creating the list the first time a key is seen; a
                    // null key is a valid HashMap key and forms its own group.
                    if (!buckets.containsKey(tag)) {

                        buckets[tag] = ArrayList()
                    }

                    (buckets[tag] as MutableList<DropStat>).add(

                        DropStat(
                            bucket,
                            resolved
                        )

                    )

                }

                // Each group becomes one SourceDropStats holding a read-only view of its list,
                // appended to the carrier's list; HashMap iteration gives no fixed group order.
                buckets.entries.forEach { pair ->

                    SourceDropStats.DEFAULT_SIZE

                    ArrayList<Any?>()

                    val key = pair.key

                    val trimmed = Collections.unmodifiableList(pair.value)

                    order.add(
                        SourceDropStats(
                            key,
                            trimmed
                        )
                    )

                }

                // A further transaction is run with an object built from the store clock's current
                // time; its result, cast to MetricsWindow, is kept on the carrier.
                val now = store.clock.getTime()

                carrier.c =
                    store.inTransaction(
                        v_2(now)
                    ) as MetricsWindow

                // Used bytes again come from page_count times page_size, while the maximum
                // reported alongside is EventStoreConfig.DEFAULT's maxStorageSize.
                val pageCount =
                    store.database()
                        .compileStatement(
                            "PRAGMA page_count"
                        )
                        .simpleQueryForLong()

                val usedBytes =
                    store.database()
                        .compileStatement(
                            "PRAGMA page_size"
                        )
                        .simpleQueryForLong() * pageCount

                val maxBytes =
                    EventStoreConfig
                        .DEFAULT
                        .maxStorageSize

                val usage = StorageUsage(usedBytes, maxBytes)

                carrier.e =
                    UsageSummary(usage)

                // The cast fails if the provider yields anything other than a String.
                carrier.b =
                    store.packageNameProvider.get() as String

                // The report reads back the values just set on the carrier, with a read-only view
                // of the source list.
                MetricsReport(

                    carrier.c as MetricsWindow,

                    Collections.unmodifiableList(order),

                    carrier.e as UsageSummary,

                    carrier.b as String

                )
            }

            // Parses a downstream message into its typed form
            else -> {

                // The message spec supplies the type label used in the logs and a function that
                // builds the Moshi adapter from the parser's Moshi instance.
                val messageSpec =
                    first as androidx.datastore.preferences.protobuf.k_2

                val parser =
                    second as MessageParser

                @Suppress("UNCHECKED_CAST")
                val onFailure =
                    third as ((Any?) -> Any?)?

                val message =
                    step as RawMessage

                val messageType = messageSpec.a

                val converter: JsonConverter = parser.converter

                val data = message.data

                // Success yields JustValue with the parsed item; any failure yields EmptyValue, so
                // a bad message drops out of the stream instead of failing it.
                val outcome: OptionalStream =
                    try {

                        @Suppress("UNCHECKED_CAST")
                        val adapterFactory = messageSpec.b as (Any?) -> Any?

                        @Suppress("UNCHECKED_CAST")
                        val item =
                            (adapterFactory.invoke(converter.moshi) as JsonAdapter<Any?>).fromJsonValue(data)

                        ObjectChecks.requireNonNull(item, "item is null")

                        JustValue(item)

                    } catch (error: Exception) {

                        // JSON shape and I/O errors are logged as parse errors, anything else at
                        // wtf level; both logs include the type label and the raw data serialised
                        // back to JSON.
                        if (error is JsonDataException || error is IOException) {

                            SdkLogger.instance.errorThrowable(
                                "Messaging",
                                MessageHandlingException(
                                    "Could not parse downstream message",
                                    error
                                ),
                                Pair("Message Type", messageType),
                                Pair("Message", converter.moshi.adapter(Any::class.java).toJson(data))
                            )

                        } else {

                            SdkLogger.instance.wtf(
                                "Messaging",
                                MessageHandlingException(
                                    "Unexpected error occurred on downstream message parsing",
                                    error
                                ),
                                Pair("Message Type", messageType),
                                Pair("Message", converter.moshi.adapter(Any::class.java).toJson(data))
                            )
                        }

                        // The optional failure callback gets the raw data map, and anything it
                        // throws is swallowed so the empty result is still returned.
                        if (onFailure != null) {

                            try {

                                onFailure.invoke(data as Map<*, *>?)

                            } catch (ignored: Exception) {
                            }
                        }

                        EmptyValue.INSTANCE
                    }

                outcome
            }
        }
    }

    /**
     * Stores one transport event for its destination context, then asks the scheduler's work
     * scheduler to schedule work for that context.
     */
    override fun execute(): Any? {

        val journal =
            first as EventScheduler

        val carrier =
            second as DestinationContext

        val ticket =
            third as TransportEvent

        val stash = journal.eventStore

        val priority = carrier.priority

        val name = ticket.transportName

        val destination = carrier.backendName

        val tag = "TRuntime." + "SQLiteEventStore"

        // The debug line is built only when the TRuntime.SQLiteEventStore tag is loggable at
        // DEBUG.
        if (Log.isLoggable(tag, Log.DEBUG)) {

            Log.d(
                tag,
                "Storing event with priority=$priority, name=$name for destination $destination"
            )
        }

        // The write runs as a kind 5 dispatcher inside the store's transaction, with slots in that
        // branch's order (store, event, context); the returned row id, or -1 for a full store, is
        // not used.
        stash.inTransaction(
            CallbackDispatcher(
                stash,
                5,
                ticket,
                carrier
            )
        ) as Long

        // Work is scheduled after the write even when the event was dropped because the store was
        // full.
        journal.workScheduler.schedule(
            carrier,
            1,
            false
        )

        return null
    }

    /**
     * Forwards a finished Task to a TaskCompletionSource: a successful result is passed to
     * resultSource.d and an exception to resultSource.c.
     */
    override fun then(task: Task<Any?>): Any? {

        @Suppress("UNCHECKED_CAST")
        val resultSource =
            first as TaskCompletionSource<Any?>

        val completedFlag =
            second as AtomicBoolean

        val cancellationSource =
            third as CancelSignal

        if (task.isSuccessful) {

            resultSource.d(task.result)

        } else {

            if (task.exception != null) {

                resultSource.c(task.exception)

            } else {

                // A task that failed without an exception completes the linked SettableTask with
                // null only when the flag was already set; a first such call only sets the flag.
                if (completedFlag.getAndSet(true)) {

                    ((cancellationSource.owner as TaskLink).task as SettableTask)
                        .complete(null)
                }

            }
        }

        // Returns an already completed Task with a null result on every path.
        return TaskFactory
            .completed(null)
    }
}
