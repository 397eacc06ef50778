package appinfo

import android.content.Context
import app.advertising.AdvertisingInfo
import app.tasks.AppSetIdInfo
import app.tasks.PackageVersion

/** The Google services facts gathered once at startup: advertising id, app set id, services version. */
class GoogleServicesHelper(
    @JvmField val context: Context,
    @JvmField val applicationInfoHelper: ApplicationInfoHelper,
) {
    @JvmField var advertisingInfo: AdvertisingInfo? = null
    @JvmField var appSetIdInfo: AppSetIdInfo? = null
    @JvmField var gmsVersion: PackageVersion? = null
}
