/*
 * Looks up an installed package's PackageInfo with no flags, returning null when the package is
 * missing.
 */
package appinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** Reads installed packages' information through the package manager. */
class ApplicationInfoHelper(@JvmField val context: Context) {

    fun getPackageInfo(packageName: String): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Null when the package is missing or has no version name.
     */
    fun getVersionName(packageName: String): String? = getPackageInfo(packageName)?.versionName
}
