/*
 * Reads the device advertising ID and limit-ad-tracking flag through the Huawei HMS identifier
 * client and wraps them in an AdInfo.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Looper;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import checks.Guard;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.AdInfo;

import java.io.IOException;

public abstract class AdvertisingIdProvider {
    public static AdInfo getAdInfo(Context context) throws IOException {
        // The lookup runs only off the main looper; on the main thread the problem goes to
        // Guard.report and the caller gets null, so callers must handle a null result.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdInfo(advertisingIdInfo.getId(), Boolean.valueOf(advertisingIdInfo.isLimitAdTrackingEnabled()));
        }
        Guard.report("Cannot be called from the main thread");
        return null;
    }
}
