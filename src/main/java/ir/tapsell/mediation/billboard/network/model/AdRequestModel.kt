/*
 * Groups the ad request, app id and device info so that Moshi's generated adapter handles them as
 * one JSON object.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import requests.AdRequest as AdNetworks

@JsonClass(generateAdapter = true)
internal data class AdRequestModel(
    val request: AdNetworks,
    val appId: String,
    val deviceInfo: DeviceInfoModel
)
