/*
 * Wraps the clock config model, whose only field is a required ntpHosts string list.
 */
package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonClass

class ClockConfig {
	@JsonClass(generateAdapter = true)
	data class ClockConfigModel(
		val ntpHosts: List<String>
	)
}
