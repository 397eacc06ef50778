/*
 * Records the first outcome of a web view load on the holder: kind 0 takes a Throwable as failure,
 * and any other kind takes an ExtendedWebView as success.
 */
package billboard

import android.widget.FrameLayout
import app.tasks.TapsellDispatch.executeOnUi
import com.google.android.gms.internal.measurement.rf_2

internal class LoadStateCallback(private val holder: rf_2, private val kind: Int) : (Any?) -> Unit {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				p1 as Throwable

				// Only an IDLE state is acted on, so whichever outcome arrives first wins and
				// later ones are ignored.
				if ((holder.g as LoadState?) == LoadState.IDLE) {
					holder.g = LoadState.FAILED
					executeOnUi(SwitchFunction0(holder, 8))
					(holder.d as ((Throwable) -> Any?)?)?.invoke(p1)
				}
			}
			else -> {
				p1 as ExtendedWebView

				if ((holder.g as LoadState?) == LoadState.IDLE) {
					holder.g = LoadState.LOADED
					holder.h = p1

					val container = holder.e as FrameLayout?
					if (container != null) {
						// Attaching happens on the UI thread and only if a container is already
						// set.
						executeOnUi(ShowAction(holder, 4, container))
					}

					(holder.c as ((ExtendedWebView) -> Any?)?)?.invoke(p1)
				}
			}
		}
	}
}
