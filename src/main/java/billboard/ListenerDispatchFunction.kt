/*
 * Dispatches on kind. Kind 0 removes the signal stored under a string key. Any other kind emits a
 * ProgressInfo's position to the signal stored under its ad id.
 */
package billboard

import dispatch.ProgressNotifier as TaskDispatcher
import signals.Signal

class ListenerDispatchFunction(private val listeners: TaskDispatcher, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
          when (kind) {
              0 -> {
              val value2=value as String

              listeners.signals.remove(value2)
          }
              else -> {
              val value2=value as ProgressInfo

              (listeners.signals[value2.adId] as Signal?)?.emit(value2.position)
          }

          }
          // The function always returns Unit, whatever the kind.
          return Unit
  }
}
