/*
 * Moshi-serializable pre-roll load request carrying only the inherited zoneId.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import requests.AdRequest

@JsonClass(generateAdapter = true)
class `AdRequest$PreRoll`(zoneId: String) : AdRequest(zoneId)
