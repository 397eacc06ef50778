/*
 * Builds an Android notification as a chain of RxJava steps, with the constructor's kind choosing
 * what apply does and every instance sharing the same state object. Kind 3 turns a
 * Notification.Builder into a fixed, ordered list of field steps. It runs them one at a time
 * through a kind 0 instance, drops results that equal state.j using the predicate, and collects
 * the rest into a list for c9.e_2. Kind 4 runs the finalize step, and any other kind runs the
 * sound download step on a finished Notification. The accept method logs the steps listed in
 * state.i.
 */
package app.notification.errors

import android.app.Notification
import app.callables.StepCallable
import app.logging.MetrixLogger
import app.steps.LayoutGroup
import app.tasks2.DispatchLambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable
import io.reactivex.rxjava3.internal.operators.observable.ObservableConcatMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable
import io.reactivex.rxjava3.internal.util.ErrorMode
import io.reactivex.rxjava3.operators.ScalarSupplier
import com.google.android.gms.internal.measurement.rf_2
import ir.dorravo.notification.messages.downstream.NotificationMessage
import java.util.Locale

/**
 * Drives the notification build steps of [state]: as a consumer it logs the skipped steps, as a function it
 * runs the part selected by [kind], and as a predicate it drops the state's failure marker.
 */
internal class NotificationBuildStep(
    @JvmField val state: rf_2,
    @JvmField val kind: Int,
) : Consumer<Notification>, Function<Any, Any>, Predicate<Exception> {

    /**
     * One entry in state.i logs that step's name, several entries log a count plus all names, and
     * an empty list logs nothing.
     */
    override fun accept(t: Notification) {
        // Both casts throw ClassCastException if state.a or state.i hold other types.
        val message = state.a as NotificationMessage
        @Suppress("UNCHECKED_CAST")
        val skippedSteps = state.i as ArrayList<NotificationField>

        // The size-one case must stay first, or a single skipped step would get the count-style
        // message.
        when {
            skippedSteps.size == 1 -> MetrixLogger.instance.warn(
                "Notification",
                "Skipped notification build '${skippedSteps[0].name.lowercase(Locale.getDefault())}' step due to too many failures",
                "Message Id" to message.messageId
            )
            skippedSteps.isNotEmpty() -> MetrixLogger.instance.warn(
                "Notification",
                "Skipped ${skippedSteps.size} notification build steps due to too many failures",
                "Message Id" to message.messageId,
                "Skipped Steps" to skippedSteps.map { it.name.lowercase() })
        }
    }

    override fun apply(o: Any): Any {
        when (kind) {
            // Kind 0 handles one BuildStep: its lambda becomes the primary Single, and its
            // optional stateGetter becomes a fallback Single, or null when absent; both go to
            // state.c along with the step's field.
            0 -> {
                val buildStep = o as BuildStep
                val step = buildStep.step
                val action = SingleFromCallable(StepCallable(DispatchLambda(buildStep, 11), 2))
                val fallbackAction = buildStep.stateGetter
                var result: Observable<*>? = null
                val fallback = if (fallbackAction == null) null else SingleFromCallable(StepCallable(fallbackAction, 2))
                val single = state.c(step, action, fallback)
                if (single != null) {
                    // Every success value is replaced by state.j through a kind 2 instance, so
                    // successful steps are later removed by the kind 1 filter.
                    val failureMarked = SingleMap(single, NotificationBuildStep(state, 2))
                    val mapped = SingleOnErrorReturn(failureMarked, okhttp3.a_2(12), null)
                    // A fusable Single converts itself directly and any other is wrapped, so
                    // either way the step yields a single-item Observable for concatMap.
                    result = if ((mapped as Any) is FuseToObservable<*>) (mapped as FuseToObservable<*>).fuseToObservable() else SingleToObservable(mapped)
                }
                // When state.c returns null, the step emits state.j, which the filter removes.
                // requireNonNull throws a NullPointerException if state.j is null.
                if (result == null) {
                    val failure = state.j as Exception
                    java.util.Objects.requireNonNull(failure, "item is null")
                    result = ObservableJust(failure)
                }
                return result
            }
            // Kind 2 ignores its input and always returns state.j.
            2 -> {
                return state.j as Exception
            }
            // List order is the order steps run in. SMALL_ICON is the only step with a fallback
            // action, and DIALOG_ICON and AUTO_CANCEL use DispatchLambda instead of BuilderAction.
            3 -> {
                val builder = o as Notification.Builder
                val steps = listOf(
                    BuildStep(NotificationField.ACTION_INTENT, null, BuilderAction(state, builder, 8)),
                    BuildStep(NotificationField.DISMISS_INTENT, null, BuilderAction(state, builder, 9)),
                    BuildStep(NotificationField.BACKGROUND_IMAGE, null, BuilderAction(state, builder, 10)),
                    BuildStep(NotificationField.CONTENT, null, BuilderAction(state, builder, 11)),
                    BuildStep(NotificationField.BIG_CONTENT, null, BuilderAction(state, builder, 12)),
                    BuildStep(NotificationField.IMAGE, null, BuilderAction(state, builder, 13)),
                    BuildStep(
                        NotificationField.SMALL_ICON,
                        BuilderAction(state, builder, 14),
                        BuilderAction(state, builder, 15)
                    ),
                    BuildStep(NotificationField.ICON, null, BuilderAction(state, builder, 16)),
                    BuildStep(NotificationField.DIALOG_ICON, null, DispatchLambda(state, 9)),
                    BuildStep(NotificationField.BUTTONS, null, BuilderAction(state, builder, 0)),
                    BuildStep(NotificationField.TICKER, null, BuilderAction(state, builder, 1)),
                    BuildStep(NotificationField.AUTO_CANCEL, null, DispatchLambda(builder, state)),
                    BuildStep(NotificationField.ON_GOING, null, BuilderAction(state, builder, 2)),
                    BuildStep(NotificationField.CHANNEL_ID, null, BuilderAction(state, builder, 3)),
                    BuildStep(NotificationField.LED, null, BuilderAction(state, builder, 4)),
                    BuildStep(NotificationField.SOUND, null, BuilderAction(state, builder, 5)),
                    BuildStep(NotificationField.BADGE, null, BuilderAction(state, builder, 6)),
                    BuildStep(NotificationField.PRIORITY, null, BuilderAction(state, builder, 7)),
                )
                val source = ObservableFromIterable(steps)
                @Suppress("UNCHECKED_CAST")
                val stepRunner = NotificationBuildStep(state, 0) as Function<Any, ObservableSource<Any>>
                // verifyPositive throws for a non-positive prefetch, and 2 is the prefetch passed
                // to ObservableConcatMap below.
                ObjectHelper.verifyPositive(2, "prefetch")
                // A scalar source with a null value becomes empty, and a scalar with a value is
                // mapped directly. Any other source goes through ConcatMap, which subscribes to
                // one step at a time in list order; with ErrorMode.IMMEDIATE, the first error ends
                // the whole stream.
                val results: Observable<*> = if ((source as Any) is ScalarSupplier<*>) {
                    val value = (source as ScalarSupplier<*>).get()
                    if (value == null) ObservableEmpty.INSTANCE else ObservableScalarXMap.scalarXMap(value, stepRunner)
                } else {
                    ObservableConcatMap(source, stepRunner, 2, ErrorMode.IMMEDIATE)
                }
                @Suppress("UNCHECKED_CAST")
                val failureFilter = NotificationBuildStep(state, 1) as Predicate<Any>
                // Only items for which test returns true pass, meaning items not equal to state.j.
                val succeeded = ObservableFilter(results, failureFilter)
                ObjectHelper.verifyPositive(16, "capacityHint")
                // If every step emitted state.j, the list is empty; 16 is only the starting
                // capacity, not a limit.
                val collected = ObservableToListSingle(succeeded, 16)
                return c9.e_2(collected, LayoutGroup(builder, state), 0)
            }
            // Finalize has no fallback, and if state.c returns null the result is an error Single
            // with an IllegalStateException, which stops the chain.
            4 -> {
                val builder = o as Notification.Builder
                val step = NotificationField.FINALIZE
                val action = SingleFromCallable(StepCallable(builder, state))
                var result: Single<*>? = null
                val single = state.c(step, action, null)
                if (single != null) {
                    result = c9.e_2(single, okhttp3.a_2(state, 14), 3)
                }
                return result
                    ?: Single.error<Any>(IllegalStateException("Cannot continue notification building due to failure in finalize step "))
            }
            else -> {
                // Kind 1 and any kind not handled above land here, treating the input as a
                // Notification.
                val notification = o as Notification
                val step = NotificationField.SOUND_DOWNLOAD
                val action = c9.CallableSingle(com.google.firebase.messaging.SoundStepCallable(state, 5, notification), 1)
                var result: Single<*>? = null
                val single = state.c(step, action, null)
                if (single != null) {
                    val handled = c9.e_2(single, okhttp3.a_2(state, 13), 3)
                    result = SingleMap(handled, LayoutGroup(notification, 4))
                }
                // When state.c returns null, the notification passes through unchanged, so a
                // missing sound step does not block the result.
                return result ?: Single.just(notification)
            }
        }
    }

    /**
     * Kotlin's != uses equals, so any item equal to state.j is dropped and everything else is
     * kept; this ignores kind.
     */
    override fun test(t: Exception): Boolean = t != (state.j as Exception)
}
