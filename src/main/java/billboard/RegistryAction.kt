package billboard

import app.tasks.TapsellDispatch
import app.dispatch2.TypedHolder as TaskRegistry

/**
 * A lambda action that interacts with a [TaskRegistry] either
 * by running a task or scheduling one on the UI thread.
 *
 * @param registry The task registry holding the scheduled tasks.
 * @param key The unique key identifying the task.
 * @param kind Code for the operation to execute.
 */
internal class RegistryAction(
    private val registry: TaskRegistry,
    private val key: String,
    private val kind: Int
) : () -> Unit {

    /**
     * Executes the registry action defined by [kind]:
     * - 0: Runs the task assigned to [key] if it exists.
     * - else: Schedules this action to run on the UI thread.
     */
    override fun invoke() {
        // A nonzero kind never runs the task itself. It posts a kind-0 copy to the UI thread, so
        // the lookup and run happen there.
        when (kind) {
            0 -> (registry.second as Map<String, ScheduledTask>)[key]?.todo?.run()
            else -> TapsellDispatch.executeOnUi(RegistryAction(registry, key, 0))
        }
    }
}
