/*
 * Lazily creates the shared managers. Each one is cached in a global holder and built with the
 * shared log, which is itself created on first need.
 */
package billboard

import f7.AdLog
import app.bootstrap.AppServices
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2
import ir.tapsell.sdk.AdRepositoryHelper

object ProviderFactory : ResultListener {
    fun provideSdkManager(): AdRepositoryHelper {
        // Returns the cached instance when there is one; otherwise it builds an instance and
        // stores it, so later calls get that same object.
        return AppServices.tokenProvider ?: run {
            val adLog = AdLog.instance ?: SdkComponent().also { AdLog.instance = it }
            AdRepositoryHelper(adLog).also {
                AppServices.tokenProvider = it
            }
        }
    }

    fun provideH3Manager(): Dispatcher2 {
        return CommonUtils.listenerHolder ?: run {
            val adLog = AdLog.instance ?: SdkComponent().also { AdLog.instance = it }
            Dispatcher2(adLog).also { CommonUtils.listenerHolder = it }
        }
    }
}
