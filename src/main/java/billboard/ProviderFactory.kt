/*
 * Lazily creates and caches two process-wide services, AdRepositoryHelper in AppServices and
 * Dispatcher2 in CommonUtils, and returns the cached instance on later calls. Both share one
 * BillboardController kept in AdLog, created by whichever call needs it first.
 */
package billboard

import adlog.AdLog
import app.bootstrap.AppServices
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2
import ir.tapsell.sdk.AdRepositoryHelper

object ProviderFactory : ResultListener {
    fun provideSdkManager(): AdRepositoryHelper {
        return AppServices.tokenProvider ?: run {
            val adLog = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            AdRepositoryHelper(adLog).also {
                AppServices.tokenProvider = it
            }
        }
    }

    fun provideH3Manager(): Dispatcher2 {
        return CommonUtils.listenerHolder ?: run {
            val adLog = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            Dispatcher2(adLog).also { CommonUtils.listenerHolder = it }
        }
    }
}
