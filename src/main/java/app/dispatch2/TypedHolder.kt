/*
 * Gathers many unrelated jobs into one class whose three untyped slots, first, second and third,
 * each method reads by casting to the type that job needs. Each constructor sets kind and fills
 * the slots for one job. The jobs are: Retrofit response dispatch, WorkManager tag queries and
 * inserts, constraint-layout child measuring, lifecycle event posting, protobuf encoding, batched
 * billboard event upload, debounced ad requests and upload status reporting. A method only works
 * on a holder built for its job; on any other holder its casts throw ClassCastException. The jobs
 * share no state except the slots, and kind is checked only by the kind constructor and clone.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import action.ActionCallback
import android.app.Activity
import android.database.Cursor
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable as m0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkTag
import app.tasks.ConfigStore as BillboardConfig
import billboard.QueuedValue
import android.os.Binder
import com.google.android.gms.internal.measurement.zzad as b_2
import com.google.android.gms.internal.measurement.cc_2
import com.google.android.gms.internal.measurement.FilesDirectory
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.google.common.io.BaseEncoding
import billboard.BillboardCourier as a0_2
import completion.CompletionCallback
import androidx.room.RoomSQLiteQuery as BoundQuery
import signals.Signal as Debouncer
import signals.Signal as SimpleDebouncer
import debounced.DebouncedAdRequest
import com.google.firebase.encoders.EncodingException as EncodingFailure
import com.google.firebase.encoders.ObjectEncoder as TypedEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.android.gms.internal.measurement.ab_2 as EventStore
import inapp.InAppDisplay
import inapp.InAppMessageAction
import inappui.InAppMessageRenderer
import com.google.android.datatransport.runtime.dagger.internal.Factory as InstanceFactory
import javax.inject.Provider as InstanceSource
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.utils.common.NetworkFailureResponseException
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.sdk.s0_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour as SizeBehavior
import androidx.constraintlayout.core.widgets.ConstraintWidget as Widget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer as WidgetContainer
import logging.Logger
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure as MeasureRequest
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.UploadResultListener
import measurement.UploadRow
import measurement.UploadScheduler
import app.creators.UploadStatus
import measurement.UploadStatusUpdate
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer as ChildMeasurer
import mediator.AdRequestHandler
import app.threads.ThreadExecutor as WorkQueue
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig as Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler as ComposedService
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore as Settings
import app.tasks.ConfigStore
import app.tasks.PersistedList as PersistentList
import app.tasks.ConfigStore as SdkConfigStore
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext as StreamEncodingContext
import tasks.SwitchTask
import android.content.Context as WiredContext
import timeutil.Durations

/**
 * Multi-purpose holder: the meaning of [first], [second] and [third] depends on [kind],
 * which is fixed by the constructor used.
 */
class TypedHolder : Callback<Any>, InstanceFactory<Any>, InAppMessageAction, UploadResultListener {
    /**
     * Set once by the constructor that was used. The dedicated constructors use 0, 1, 2, 3, 4, 6,
     * 9, 11, 12 and 16. The general constructor accepts any value, and the kind constructor treats
     * 17 specially.
     */
    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * Kind 17 gets a work queue plus two empty maps keyed by string, which removeRequest and
     * requestAd read. Every other kind gets two blank b_2 values and an empty list.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> {
                first = WorkQueue("notifying utility", 1, 1)
                second = LinkedHashMap<String, QueuedValue>()
                third = LinkedHashMap<String, SimpleDebouncer>()
            }
            else -> {
                first = b_2("", 0L, null)
                second = b_2("", 0L, null)
                third = ArrayList<b_2>()
            }
        }
    }

    /**
     * Maps an upload's outcome to a status and sends it to the service client as a SwitchTask. It
     * then publishes the status through the AtomicReference in second, waking any thread waiting
     * on that reference.
     */
    override fun onUploadResult(responseCode: Int, error: Throwable?, body: ByteArray?) {
        val scheduler = this.first as UploadScheduler
        scheduler.verifyThread()
        val row = this.third as UploadRow
        val status: UploadStatus
        // Success needs both an accepted code and no exception. For example, a 200 that arrives
        // with an error is still treated as a failure.
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && error == null) {
            val logger = (scheduler.runtime as MeasurementRuntime).logger
            MeasurementRuntime.ensureInitialized(logger)
            logger.verbose.logWithArg(row.rowId, "[sgtm] Upload succeeded for row_id")
            status = UploadStatus.SUCCESS
        } else {
            val logger = (scheduler.runtime as MeasurementRuntime).logger
            MeasurementRuntime.ensureInitialized(logger)
            logger.warning.logWithThreeArgs(row.rowId, "[sgtm] Upload failed for row_id. response, exception", responseCode, error)
            // Response codes listed in the flag are retried later instead of failing
            status = if ((MeasurementFlags.retryableResponseCodes.read(null) as String).split(",").contains(responseCode.toString())) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }

        val statusRef = this.second as AtomicReference<Any?>
        val client = (scheduler.runtime as MeasurementRuntime).serviceClient()
        val rowId = row.rowId
        val update = UploadStatusUpdate(status.code(), rowId, row.metadata)
        // The client checks run before getClientInfo and enqueue, so a call off the worker thread
        // or while disconnected stops here before anything is queued.
        client.checkOnWorkerThread()
        client.checkConnected()
        val clientInfo = client.getClientInfo(true)
        client.enqueue(SwitchTask(client, 13, clientInfo, update))
        val logger = (scheduler.runtime as MeasurementRuntime).logger
        MeasurementRuntime.ensureInitialized(logger)
        logger.verbose.logWithTwoArgs(rowId, "[sgtm] Updated status for row_id", status)
        // The status is set and notifyAll is called under the reference's own monitor, so a waiter
        // that rechecks the value after waking sees the new status.
        synchronized(statusRef) {
            statusRef.set(status)
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    /**
     * The encoder is looked up by the value's exact runtime class, so a subclass with no entry of
     * its own throws EncodingFailure. The context gets both encoder maps and the fallback encoder
     * in third, which it can use for nested values.
     */
    @Throws(IOException::class)
    fun encodeTo(value: Any, outputStream: ByteArrayOutputStream) {
        val encoders = this.first as HashMap<Class<*>, TypedEncoder<Any>>
        val context = StreamEncodingContext(outputStream, encoders as Map<Class<*>, TypedEncoder<*>>, this.second as HashMap<Class<*>, ValueEncoder<*>>, this.third as TypedEncoder<Any>)
        val encoder: TypedEncoder<Any>? = encoders[value.javaClass]
        if (encoder == null) {
            throw EncodingFailure("No encoder for ${value.javaClass}")
        }
        encoder.encode(value, context)
    }

    /**
     * A null id is bound as SQL NULL, and "work_spec_id = NULL" matches no rows, so the list comes
     * back empty. The list is presized to the cursor's row count. The cursor and the pooled query
     * are released in finally, even if reading fails.
     */
    fun getTags(id: String?): ArrayList<String?> {
        val sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val acquire = BoundQuery.acquire(sql, 1)
        if (id == null) acquire.bindNull(1) else acquire.bindString(1, id)
        val workDatabase: WorkDatabase = this.first as WorkDatabase_Impl
        workDatabase.assertNotSuspendingTransaction()
        val query: Cursor = workDatabase.query(acquire)
        val list: ArrayList<String?>
        try {
            list = ArrayList(query.count)
            while (query.moveToNext()) {
                list.add(query.getString(0))
            }
        } finally {
            query.close()
            acquire.release()
        }
        return list
    }

    /**
     * Only kind 3 supports this. The copy's first slot, and each entry in its list, is a fresh
     * copy with its own parameter map, so changes to the clone do not reach this holder's events.
     * The copy's second slot is built anew from its first by the constructor.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (kind) {
            3 -> {
                val copy = TypedHolder((first as b_2).copy())
                for (entry in third as ArrayList<b_2>) {
                    (copy.third as ArrayList<b_2>).add(entry.copy())
                }
                return copy
            }
            // Other kinds are not cloneable
            else -> throw CloneNotSupportedException(javaClass.name)
        }
    }

    /**
     * Each tag is inserted in its own transaction, so a failure on one tag leaves the tags already
     * inserted committed. An empty set touches nothing.
     */
    fun insertTags(tags: Set<String>, id: String) {
        for (tag in tags) {
            val workTag = WorkTag(tag, id)
            val workDatabase: WorkDatabase = this.first as WorkDatabase_Impl
            workDatabase.assertNotSuspendingTransaction()
            workDatabase.beginTransaction()
            try {
                (this.second as EntityInserter).insert(workTag)
                workDatabase.setTransactionSuccessful()
            } finally {
                workDatabase.endTransaction()
            }
        }
    }

    /**
     * Loads the widget's current behaviours and size into the shared request in second, lets the
     * measurer fill in the results, then copies them back onto the widget. Returns whether the
     * measurer asked for a solver pass.
     */
    fun measureChild(
        strategy: Int,
        widget: Widget,
        measurer: ChildMeasurer,
    ): Boolean {
        val request = this.second as MeasureRequest
        val behaviors = widget.mListDimensionBehaviors
        val matchDefaults = widget.mResolvedMatchConstraintDefault
        request.horizontalBehavior = behaviors[0]
        request.verticalBehavior = behaviors[1]
        request.horizontalDimension = widget.width
        request.verticalDimension = widget.height
        request.measuredNeedsSolverPass = false
        request.measureStrategy = strategy
        val matchConstraint = SizeBehavior.MATCH_CONSTRAINT
        val hasHorizontalMatchConstraints = request.horizontalBehavior == matchConstraint
        val hasVerticalMatchConstraints = request.verticalBehavior == matchConstraint
        val horizontalUsesRatio = hasHorizontalMatchConstraints && widget.mDimensionRatio > 0.0f
        val verticalUsesRatio = hasVerticalMatchConstraints && widget.mDimensionRatio > 0.0f

        // A match-constraint axis with a positive dimension ratio and a resolved default of 4 is
        // measured as FIXED. The other axis keeps its behaviour.
        if (horizontalUsesRatio && matchDefaults[0] == 4) {
            request.horizontalBehavior = SizeBehavior.FIXED
        }

        if (verticalUsesRatio && matchDefaults[1] == 4) {
            request.verticalBehavior = SizeBehavior.FIXED
        }

        measurer.measure(widget, request)
        widget.setWidth(request.measuredWidth)
        widget.setHeight(request.measuredHeight)
        widget.hasBaseline = request.measuredHasBaseline
        widget.baselineDistance = request.measuredBaseline
        // hasBaseline ends up true only when the measured baseline distance is positive, whatever
        // the measurer reported.
        widget.hasBaseline = widget.baselineDistance > 0
        // measureStrategy is reset so the shared request does not carry this call's strategy into
        // the next use.
        request.measureStrategy = 0
        return request.measuredNeedsSolverPass
    }

    /**
     * Before a new event is queued, any dispatch still stored from the previous call is run here.
     * This keeps events in order even if the handler has not run it yet. The new dispatch goes to
     * the front of the handler's queue and is kept in third.
     */
    fun observeLive(event: Lifecycle.Event) {
        val pending = this.third as m0_2?
        if (pending != null) {
            pending.run()
        }

        val dispatch = m0_2(this.first as LifecycleRegistry, event)
        this.third = dispatch
        (this.second as Handler).postAtFrontOfQueue(dispatch)
    }

    fun runPending() {
        (this.second as CompletionCallback).invoke()
    }

    /**
     * Each call pulls fresh values from the three providers and builds a new service from them.
     * Nothing is cached between calls.
     */
    override fun get(): Any {
        val context = (this.first as InstanceSource<*>).get() as WiredContext
        val settings = (this.second as InstanceSource<*>).get() as Settings
        val scheduler = (this.third as InstanceSource<*>).get() as Scheduler
        return ComposedService(context, settings, scheduler)
    }

    /**
     * The minimums are cleared before the size is set, so the new width and height are not raised
     * to the old minimums. The minimums are then restored, with negative values turned into 0. The
     * layout pass runs on the root in third, not on the container passed in.
     */
    fun setChildBounds(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight

        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        val root = this.third as WidgetContainer
        root.setPass(pass)
        root.layout()
    }

    fun runAction() {
        (this.first as ActionCallback).invoke()
    }

    @JvmName("sendEventChunks")
    suspend fun sendEventChunks(): Result<Unit> {
        val pending = (this.first as EventStore).e as PersistentList<Event>
        if (pending.isEmpty()) {
            return Result.success(Unit)
        }
        val config: ConfigStore = this.third as BillboardConfig
        // The chunks are taken from a copy of the stored list, so removing sent events from the
        // store does not disturb the chunks still to be sent.
        val chunks = pending.toMutableList().chunked(config.getInt(300, "eventRequestChunkCount"))
        chunks.forEachIndexed { index, chunk ->
            val error = sendEvents(chunk).exceptionOrNull()
            if (error != null) {
                return Result.failure(error)
            }
            Logger.info("Billboard", "Event", "A chunk of event has sent!", "counter" to "[${index + 1}/${chunks.size}]")
            ((this.first as EventStore).e as PersistentList<Event>).removeAll(chunk)
        }
        return Result.success(Unit)
    }

    @JvmName("sendEvents")
    suspend fun sendEvents(events: List<Event>): Result<Unit> {
        Logger.debug(
            "Billboard", "Event", "Sending events",
            "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size },
            "Events" to events
        )
        val result = (this.second as a0_2).j(events)
        result.onSuccess {
            Logger.debug(
                "Billboard", "Event", "Events were successfully sent.",
                "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size }
            )
        }
        result.onFailure {
            Logger.error("Billboard", "Event", "Failure trying to send ad events.", it)
        }
        return result
    }

    // Drops the pending billboard task under [key]; its delayed run then finds nothing.
    @JvmName("cancel")
    internal fun cancel(key: String): billboard.ScheduledTask? =
        (this.second as LinkedHashMap<String, billboard.ScheduledTask>).remove(key)

    // Kind 11 (ad request side): ids of ad requests still waiting for their result, i.e. the
    // callbacks the mediator in first keeps by request id.
    val pending: MutableMap<Any?, Any?>
        get() = (this.first as ads.mediation.AdMediator).callbacksById as MutableMap<Any?, Any?>

    /**
     * Removes the entry from the map and its handle from the work queue in second and first.
     * Returns null, and changes neither, when no entry exists for the id.
     */
    fun removeRequest(destinationId: String): QueuedValue? {
        val it: QueuedValue? = (this.second as LinkedHashMap<String, QueuedValue>).remove(destinationId)
        if (it != null) {
            (this.first as WorkQueue).remove(it.handle)
            return it
        }
        return null
    }

    /**
     * The first request for a zone creates that zone's debouncer, sets its debounce time from
     * config (default Durations.of(300L)) and wires it up. This setup runs only once per zone.
     * Every call, first or later, then posts its callback to that zone's debouncer.
     */
    fun requestAd(zoneId: String, callback: (Any?) -> Unit) {
        Logger.info("Mediator", "Request", "Ad request was invoked.", "ZoneId" to zoneId)
        val debouncers = this.third as LinkedHashMap<String, SimpleDebouncer>
        if (!debouncers.containsKey(zoneId)) {
            debouncers[zoneId] = SimpleDebouncer()
            val debouncer: Debouncer? = debouncers[zoneId]
            if (debouncer != null) {
                val config: ConfigStore = this.second as SdkConfigStore
                debouncer.setDebounce(config.getTimeSpan("adRequestDebounceTime", Durations.of(300L)))
                s0_2.v(debouncer, DebouncedAdRequest(this, zoneId, callback))
            }
        }
        val debouncer: Debouncer? = debouncers[zoneId]
        debouncer?.post(callback)
    }

    /**
     * Rebuilds the list in first from scratch on every call. A child is included when either axis
     * is MATCH_CONSTRAINT. The parent's dependency graph is invalidated afterwards.
     */
    fun collectMatchConstraints(parent: WidgetContainer) {
        val matched = this.first as ArrayList<Widget>
        matched.clear()

        val count = parent.mChildren.size
        var i = 0

        while (i < count) {
            val child = parent.mChildren[i] as Widget
            val sizing = child.mListDimensionBehaviors
            val matchConstraint = SizeBehavior.MATCH_CONSTRAINT
            if (sizing[0] == matchConstraint || sizing[1] == matchConstraint) {
                matched.add(child)
            }
            i++
        }

        parent.invalidateGraph()
    }

    /**
     * Joins the two memoized suppliers' results as directory + "/" + name + ".pb". For example,
     * "/data/files" and "cfg" give "/data/files/cfg.pb". Each supplier's value is computed once
     * and reused.
     */
    fun getProtoFile(): File {
        return File(
            StringBuilder()
                .append((this.second as Supplier<*>).get() as String?)
                .append("/")
                .append((this.third as Supplier<*>).get() as String?)
                .append(".pb")
                .toString()
        )
    }

    /**
     * Transport failures go to the same error callback in first that non-success responses use.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        (this.first as (Throwable) -> Unit).invoke(t)
    }

    /**
     * A successful response with a body goes to second. A successful empty body goes to the
     * optional third, and nothing happens if third is null. Any other status reaches first as an
     * exception carrying the request text and the response code.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                (this.third as (() -> Unit)?)?.invoke()
            } else {
                (this.second as (Any) -> Unit).invoke(body)
            }
            return
        }
        (this.first as (Throwable) -> Unit).invoke(
            NetworkFailureResponseException(
                Objects.requireNonNull(call.request().toString()),
                response.code()
            )
        )
    }

    /**
     * Stores the slots as given with no check that they match the kind, so every cast happens
     * later, when a method reads them.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Only first and second are set, so third stays null for this kind.
     */
    constructor(binder: Binder) {
        kind = 9
        first = binder
        second = ""
    }

    /**
     * Both suppliers are memoized, so the directory and the name are computed on first use only.
     */
    constructor(client: FilesDirectory, name: String) {
        kind = 4
        first = BaseEncoding.base64Url()
        second = Suppliers.memoize(cc_2(this, client, 1))
        third = Suppliers.memoize(cc_2(this, name, 0))
    }

    constructor(handler: AdRequestHandler, config: SdkConfigStore) {
        kind = 11
        first = handler
        second = config
        third = LinkedHashMap<String, SimpleDebouncer>()
    }

    constructor(store: EventStore, sender: a0_2, config: BillboardConfig) {
        kind = 16
        first = store
        second = sender
        third = config
    }

    /**
     * The slot order differs from the parameter order: failure goes to first, success to second
     * and the empty-body callback to third, as onResponse expects.
     */
    constructor(onEmptyBody: (() -> Unit)?, onFailure: (Throwable) -> Unit, onSuccess: (Any) -> Unit) {
        kind = 1
        first = onFailure
        second = onSuccess
        third = onEmptyBody
    }

    /**
     * second is a separate copy of the event, so later changes to it leave the event in first
     * unchanged.
     */
    constructor(event: b_2) {
        kind = 3
        first = event
        second = event.copy()
        third = ArrayList<b_2>()
    }

    /**
     * Handler() binds to the calling thread's Looper, so this holder must be built on a thread
     * that has one.
     */
    constructor(owner: LifecycleOwner) {
        kind = 2
        first = LifecycleRegistry(owner)
        second = Handler()
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = EntityInserter(database, 6)
        third = SqlStatement(database, 20)
    }

    constructor(root: WidgetContainer) {
        kind = 12
        first = ArrayList<Widget>()
        second = MeasureRequest()
        third = root
    }

    /**
     * second is a read-only view of values, or the empty list when values is null. The view still
     * reflects later changes made to the list passed in.
     */
    constructor(code: Int, name: String?, values: ArrayList<*>?, payload: ByteArray?) {
        kind = 6
        first = name
        second = if (values == null) Collections.EMPTY_LIST else Collections.unmodifiableList(values)
        third = payload
    }

    /**
     * The active message is cleared before rendering starts, so the display state no longer holds
     * a message when show is called.
     */
    override fun showInAppMessage() {
        val tag = InAppDisplay.tag
        InAppDisplay.activeMessage = null
        val activity = this.first as Activity
        val message = this.second as InAppMessage
        InAppMessageRenderer.show(activity, this.third as InAppMessageContent, message)
    }
}

/** A copy of the event with its own parameter map, as the event's clone() makes. */
private fun b_2.copy(): b_2 = b_2(zzb(), zza(), HashMap(zzc()))
