/*
 * Holds a Duration position with a callback; data-class equality compares both.
 */
package billboard

import app.advertising.Duration

internal data class PositionTrigger(val position: Duration, val callback: () -> Any)
