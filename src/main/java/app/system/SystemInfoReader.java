/*
 * Reads device facts on demand: build constants from android.os.Build, the default locale's
 * language, and the Android id from secure settings. Only the Android id goes through the
 * context's content resolver; the other getters read process-wide values.
 */
package app.system;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/** Reads the device's build facts, language and Android id. */
public final class SystemInfoReader {
    public final Context context;
    public final int kind;

    public SystemInfoReader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getDesignName() {
        return Build.DEVICE;
    }

    public String getDisplayName() {
        return Build.DISPLAY;
    }

    public String getBootloaderVersion() {
        return Build.BOOTLOADER;
    }

    public String getCpuAbi() {
        // Build.SUPPORTED_ABIS lists ABIs in order of preference, so the first one is returned; a
        // null or empty array gives null.
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : null;
    }

    public String getLanguage() {
        // Follows Locale.getDefault, so changing the default locale in the process changes the
        // result.
        return Locale.getDefault().getLanguage();
    }

    public String getAndroidId() {
        // Any exception while reading the setting yields null instead of propagating.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
