/*
 * Loads the app's own manifest meta-data Bundle once, at construction. It then answers string and
 * boolean lookups from it. When the PackageManager is missing or the lookup fails, metaData stays
 * null and every lookup behaves as if the key were absent.
 */
package app.advertising;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

import app.text.TextUtils2;

public final class ManifestMetadata {
    public final Bundle metaData;

    public ManifestMetadata(AppInfoProvider appInfoProvider) {
        appInfoProvider.getClass();
        Bundle bundle = null;
        Context context = appInfoProvider.context;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                String pkg = context.getPackageName();
                pkg.getClass();
                ApplicationInfo applicationInfo;
                // 128 is the GET_META_DATA flag, without which metaData is not filled in. From API
                // 33 the flag is passed wrapped in ApplicationInfoFlags.
                if (Build.VERSION.SDK_INT >= 33) {
                    applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.ApplicationInfoFlags.of(128L));
                    applicationInfo.getClass();
                } else {
                    applicationInfo = packageManager.getApplicationInfo(pkg, 128);
                    applicationInfo.getClass();
                }
                bundle = applicationInfo.metaData;
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        metaData = bundle;
    }

    /**
     * Gives null when there is no bundle, the key is missing, the value is not a String
     * (Bundle.getString returns the default then) or the value is blank.
     */
    public static final String getMetaString(ManifestMetadata m, String key) {
        m.getClass();
        Bundle bundle = m.metaData;
        if (bundle != null) {
            String value = bundle.getString(key, null);
            if (value != null && !TextUtils2.isBlank(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Accepts a Boolean, the strings true/false, yes/no and 1/0 in any case, or the integers 1 and
     * 0. A missing key or missing bundle gives the fallback, and any other present value throws
     * the prepared RuntimeException.
     */
    public final boolean getMetaBoolean(String key, boolean fallback) {
        Bundle bundle = metaData;
        Object it = bundle == null ? null : bundle.get(key);
        RuntimeException buildException = new RuntimeException("Invalid value for key '" + key + "' in manifest, should be either 'true' or 'false'");
        if (it instanceof Boolean) {
            return ((Boolean) it).booleanValue();
        }
        if (it instanceof String) {
            Locale locale = Locale.getDefault();
            locale.getClass();
            String lower = ((String) it).toLowerCase(locale);
            lower.getClass();
            // Switching on hashCode and then checking equals works like a switch on the string. A
            // hash match with different text, or no match at all, falls through to the throw.
            switch (lower.hashCode()) {
                case 48:
                    if (!lower.equals("0")) {
                        break;
                    } else {
                        return false;
                    }
                case 49:
                    if (!lower.equals("1")) {
                        break;
                    } else {
                        return true;
                    }
                case 3521:
                    if (!lower.equals("no")) {
                        break;
                    } else {
                        return false;
                    }
                case 119527:
                    if (!lower.equals("yes")) {
                        break;
                    } else {
                        return true;
                    }
                case 3569038:
                    if (!lower.equals("true")) {
                        break;
                    } else {
                        return true;
                    }
                case 97196323:
                    if (!lower.equals("false")) {
                        break;
                    } else {
                        return false;
                    }
            }
            throw buildException;
        } else if (it instanceof Integer) {
            boolean value = true;
            // Only 0 and 1 are valid integers. For example, 2 throws.
            int it2 = ((Number) it).intValue();
            if (it2 == 0) {
                value = false;
            } else if (it2 != 1) {
                throw buildException;
            }
            return value;
        }
        // A present value of any other type, such as a Float, is rejected rather than ignored.
        if (it != null) {
            throw buildException;
        }
        return fallback;
    }
}
