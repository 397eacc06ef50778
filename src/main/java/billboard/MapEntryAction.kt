/*
 * Acts on the AdRegistry handler map by tag: kind 0 removes the entry, and other kinds emit on its
 * Signal; a missing tag does nothing.
 */
package billboard

import signals.Signal

internal class MapEntryAction(private val registry: AdRegistry, private val kind: Int) : (Any?) -> Unit {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				p1 as String
				registry.handlers.remove(p1)
			}
			else -> {
				p1 as String
				val signal = registry.handlers.get(p1) as Signal?
				signal?.emit(Unit)
			}
		}
	}
}
