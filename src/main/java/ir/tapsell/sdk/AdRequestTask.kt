package ir.tapsell.sdk

import android.content.Context
import com.google.android.gms.internal.measurement.ab_2
import ir.tapsell.sdk.models.AdTypeEnum
import ir.tapsell.sdk.models.SdkPlatformEnum

/**
 * One legacy ad request for a zone, run on the SDK executor. Each zone keeps one repository; the
 * request's listener replaces the one of the zone's previous request. The request parameters
 * carry the zone (part a), the ad type (part b), the extra params (part c) and the platform
 * (part e). The options only say how the ad's media is fetched once the ad has come, so they are
 * not part of the request.
 */
class AdRequestTask(
    private val context: Context,
    private val zoneId: String,
    private val extraParams: HashMap<String, Any>?,
    options: TapsellAdRequestOptions?,
    private val listener: TapsellAdRequestListener?,
) : Runnable {

    override fun run() {
        val repository = synchronized(repositories) {
            repositories.getOrPut(zoneId) {
                // No ad is fetched ahead: each request asks the server once.
                DirectAdRequest(context.applicationContext, zoneId, CacheSize.NONE, 1).also { it.zoneId = zoneId }
            }
        }
        repository.adRequestListener = listener
        repository.adRequester = ab_2().apply {
            a = zoneId
            b = AdTypeEnum.DIRECT_AD
            c = extraParams
            e = SdkPlatformEnum.TAPSELL
        }
        repository.requestAd()
    }

    companion object {
        private val repositories = HashMap<String, DirectAdRequest>()
    }
}
