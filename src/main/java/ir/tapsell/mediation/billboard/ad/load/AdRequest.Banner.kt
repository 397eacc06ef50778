/*
 * Banner ad request, made of a zone id plus the banner size, serialized through a generated Moshi
 * adapter.
 */
package ir.tapsell.mediation.billboard.ad.load

import ads.mediation.BannerSize
import com.squareup.moshi.JsonClass
import requests.AdRequest

@JsonClass(generateAdapter = true)
class `AdRequest$Banner`(
    zoneId: String,
    val bannerSize: BannerSize
) : AdRequest(zoneId)
