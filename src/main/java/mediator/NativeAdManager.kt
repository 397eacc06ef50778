package mediator

import android.content.Context
import appinfo.ApplicationInfoHelper

/** The mediator's native ad manager, built once by SdkUtils.getNativeAdManager from the core component's parts. */
class NativeAdManager(
    @JvmField val context: Context,
    @JvmField val repository: RepositoryStore,
    @JvmField val appInfo: ApplicationInfoHelper,
)
