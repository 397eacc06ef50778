/*
 * Runs a scheduled task by key: kind 0 removes it from the holder's map and runs it, and other
 * kinds post a kind-0 action to the computation dispatcher.
 */
package billboard

import app.tasks.TapsellDispatch.executeOnComputation as runInBackground
import app.dispatch2.TypedHolder

internal class PendingTaskAction(private val holder: TypedHolder, private val key: String, private val kind: Int) : () -> Unit {
	
	@Suppress("UNCHECKED_CAST")
	override fun invoke() {
		when (kind) {
			0 -> {
				((holder.second as LinkedHashMap<String, *>).remove(key) as ScheduledTask?)?.todo?.run()
			}
			else -> {
				val k = key
				
				runInBackground(PendingTaskAction(holder, k, 0))
			}
		}
	}
}
