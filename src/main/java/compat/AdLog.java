/*
 * Fetches a package's PackageInfo with the given flags. It uses the PackageInfoFlags overload on
 * API 33 and later and the int-flags overload below that.
 */
package compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Package manager calls across API levels. */
public final class AdLog {
    private AdLog() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        // An unknown package throws NameNotFoundException on either path.
        if (Build.VERSION.SDK_INT >= 33) {
            return packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return packageManager.getPackageInfo(packageName, flags);
    }
}
