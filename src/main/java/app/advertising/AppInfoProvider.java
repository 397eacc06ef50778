/*
 * Reads facts about installed packages from the Android PackageManager and turns package lookups
 * into plain values or ActionInput records. The static readers and isFreshInstall query the app's
 * own package through the shared context. readInstallInfo and toInstallInfo handle any package
 * name. Nearly every path turns a NameNotFoundException into null (or true for isFreshInstall), so
 * callers must handle null instead of exceptions. isQueryRestricted builds on readTargetSdk and
 * the device API level.
 */
package app.advertising;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.AdLog;

public final class AppInfoProvider {
    /**
     * Every lookup goes through this context's PackageManager, and every method except
     * readInstallInfo asks about this context's own package.
     */
    public final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Gives null in three cases: no PackageManager, a failed lookup, or a PackageInfo without
     * applicationInfo. Otherwise it boxes targetSdkVersion.
     */
    public static final Integer readTargetSdk(AppInfoProvider provider) {
        PackageManager packageManager = provider.context.getPackageManager();
        if (packageManager != null) {
            try {
                String packageName = provider.context.getPackageName();
                // getClass() throws NullPointerException on a null package name before any lookup
                // is made.
                packageName.getClass();
                ApplicationInfo applicationInfo = AdLog.getPackageInfo(packageManager, packageName, 0).applicationInfo;
                if (applicationInfo != null) {
                    return Integer.valueOf(applicationInfo.targetSdkVersion);
                }
                return null;
            } catch (PackageManager.NameNotFoundException unused) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Follows the same null rules as readTargetSdk but reads minSdkVersion.
     */
    public static final Integer readMinSdk(AppInfoProvider provider) {
        PackageManager packageManager = provider.context.getPackageManager();
        if (packageManager != null) {
            try {
                String packageName = provider.context.getPackageName();
                packageName.getClass();
                ApplicationInfo applicationInfo = AdLog.getPackageInfo(packageManager, packageName, 0).applicationInfo;
                if (applicationInfo != null) {
                    return Integer.valueOf(applicationInfo.minSdkVersion);
                }
                return null;
            } catch (PackageManager.NameNotFoundException unused) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The API-level check chooses the version-code accessor. Both branches give null when there is
     * no PackageManager or the package is not found.
     */
    public static final Long readVersionCode(AppInfoProvider provider) {
        PackageManager packageManager = provider.context.getPackageManager();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                if (packageManager != null) {
                    String packageName = provider.context.getPackageName();
                    packageName.getClass();
                    // From API 28, getLongVersionCode puts versionCodeMajor in the upper 32 bits
                    // and versionCode in the lower 32 bits.
                    return Long.valueOf(AdLog.getPackageInfo(packageManager, packageName, 0).getLongVersionCode());
                }
                return null;
            } else if (packageManager != null) {
                String packageName2 = provider.context.getPackageName();
                packageName2.getClass();
                // Below API 28 only the int versionCode exists, and it is widened into a Long.
                return Long.valueOf(AdLog.getPackageInfo(packageManager, packageName2, 0).versionCode);
            } else {
                return null;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Whether lookups of other packages are limited: from Android 11 (API 30), for an app that
     * targets API 30 or later and does not hold QUERY_ALL_PACKAGES, other apps are hidden unless
     * listed in the manifest's queries.
     */
    public static final boolean isQueryRestricted(AppInfoProvider provider) {
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        // An unknown target (null) does not return early and goes on to the permission check.
        // Example: on an API 33 device, target 29 gives false, and target 33 without
        // QUERY_ALL_PACKAGES gives true.
        Integer targetSdk = readTargetSdk(provider);
        if (targetSdk != null && targetSdk.intValue() < 30) {
            return false;
        }
        return provider.context.checkCallingOrSelfPermission("android.permission.QUERY_ALL_PACKAGES") != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks up any package by name and gives null when it is not found, which includes a package
     * hidden from this app by package visibility.
     */
    public final ActionInput readInstallInfo(String packageName) {
        packageName.getClass();
        PackageManager packageManager = this.context.getPackageManager();
        try {
            packageManager.getClass();
            return toInstallInfo(AdLog.getPackageInfo(packageManager, packageName, 0));
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Equal first-install and last-update times mean the app has not been updated since it was
     * first installed. A failed lookup also counts as fresh.
     */
    public final boolean isFreshInstall() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            packageManager.getClass();
            String packageName = this.context.getPackageName();
            packageName.getClass();
            PackageInfo info = AdLog.getPackageInfo(packageManager, packageName, 0);
            if (info.firstInstallTime != info.lastUpdateTime) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return true;
        }
    }

    /**
     * Builds an ActionInput from the package name, version name, installer and install times. A
     * NameNotFoundException from getInstallSourceInfo propagates to the caller, and
     * readInstallInfo turns it into null.
     */
    public final ActionInput toInstallInfo(PackageInfo thisPackageInfo) throws PackageManager.NameNotFoundException {
        String packageName = thisPackageInfo.packageName;
        String versionName = thisPackageInfo.versionName;
        packageName.getClass();
        String installerPackageName;
        try {
            // From API 30 the installer comes from getInstallSourceInfo. Older devices use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= 30) {
                installerPackageName = this.context.getPackageManager().getInstallSourceInfo(packageName).getInstallingPackageName();
                if (installerPackageName == null) {
                    // A package with no recorded installer is reported as "direct".
                    installerPackageName = "direct";
                }
            } else {
                installerPackageName = this.context.getPackageManager().getInstallerPackageName(packageName);
                if (installerPackageName == null) {
                    installerPackageName = "direct";
                }
            }
        } catch (IllegalArgumentException unused) {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed, and that case is also reported as "direct".
            installerPackageName = "direct";
        }
        Long firstInstallTime = thisPackageInfo.firstInstallTime;
        Long lastUpdateTime = thisPackageInfo.lastUpdateTime;
        this.context.getPackageManager().getApplicationLabel(thisPackageInfo.applicationInfo).toString();
        return new ActionInput(packageName, versionName, installerPackageName, firstInstallTime, lastUpdateTime, 0);
    }
}
