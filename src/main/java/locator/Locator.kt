/*
 * Gathers app, OS and device facts into the ContextModel parts of an error report. It reads the
 * package manager, Build constants, the display metrics and the configuration. Each model is built
 * fresh on every call, and fields the platform cannot supply on the running API level become null.
 */
package locator

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import app.sentry.MemoryInfo
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel
import java.io.File

/** Describes the app, the OS and the device for error reports. */
class Locator(private val context: Context, private val kind: Int) {

    fun appModel(): ContextModel.AppModel {
        // An unknown package leaves info null, so versionName and versionCode are reported as null
        // instead of failing.
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val appInfo: ApplicationInfo? = context.applicationInfo
        // longVersionCode exists from API 28 and ApplicationInfo.minSdkVersion from API 24, hence
        // the version checks.
        return ContextModel.AppModel(
            name = appInfo?.let { context.packageManager.getApplicationLabel(it).toString() },
            packageName = context.packageName,
            versionName = info?.versionName,
            versionCode = info?.let { if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong() },
            minSdk = if (Build.VERSION.SDK_INT >= 24) appInfo?.minSdkVersion else null,
            targetSdk = appInfo?.targetSdkVersion,
        )
    }

    fun osModel(): ContextModel.OsModel =
        ContextModel.OsModel("Android", Build.VERSION.RELEASE, Build.VERSION.SDK_INT, isRooted())

    fun deviceModel(memory: MemoryInfo?): ContextModel.DeviceModel {
        val metrics = context.resources.displayMetrics
        // Any other orientation value, such as undefined, reports no orientation.
        val orientation = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> null
        }
        // family is the model's first space-separated word, e.g. "Pixel 7" gives "Pixel".
        return ContextModel.DeviceModel(
            brand = Build.BRAND,
            model = Build.MODEL,
            family = Build.MODEL?.split(" ")?.firstOrNull(),
            architecture = Build.SUPPORTED_ABIS.firstOrNull(),
            manufacturer = Build.MANUFACTURER,
            orientation = orientation,
            memorySize = memory?.total,
            freeMemory = memory?.free,
            lowMemory = memory?.lowMemory,
            simulator = isEmulator(),
            screenDensity = metrics.densityDpi,
            screenDpi = dpiBucket(metrics.densityDpi),
            screenResolution = "${metrics.widthPixels}x${metrics.heightPixels}",
        )
    }

    /**
     * Maps a density to the first bucket whose bound is at or above it, e.g. 420 dpi is above 320
     * and at most 480, so it is "xxhdpi"; anything over 480 is "xxxhdpi".
     */
    private fun dpiBucket(dpi: Int): String = when {
        dpi <= 120 -> "ldpi"
        dpi <= 160 -> "mdpi"
        dpi <= 240 -> "hdpi"
        dpi <= 320 -> "xhdpi"
        dpi <= 480 -> "xxhdpi"
        else -> "xxxhdpi"
    }

    /**
     * True when any one of these build strings matches a known emulator pattern.
     */
    private fun isEmulator(): Boolean =
        Build.FINGERPRINT?.startsWith("generic") == true || Build.FINGERPRINT?.contains("emulator") == true ||
            Build.MODEL?.contains("Emulator") == true || Build.MODEL?.contains("Android SDK built for") == true ||
            Build.HARDWARE?.contains("goldfish") == true || Build.HARDWARE?.contains("ranchu") == true ||
            Build.PRODUCT?.contains("sdk") == true

    /**
     * True when any of these su or Superuser paths exists on the file system.
     */
    private fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }
}
