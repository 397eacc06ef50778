/*
 * Holds native ad options; autoPlay defaults to false when unspecified.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass
import lc.AdOptionsSpec

sealed class AdOptions {
  @JsonClass(generateAdapter = true)
  data class Native(val autoPlay: Boolean = false) : AdOptionsSpec
}
