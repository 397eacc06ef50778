/*
 * Validates the arguments of each public ad call and hands accepted calls to
 * TapsellDispatch.executeOnComputation as task objects, so no method returns a result or does the
 * work on the calling thread. Request methods need a non-null client id and a zone id accepted by
 * isValidZoneId. Show and destroy methods check only their id for null, and setUserConsent checks
 * nothing. A rejected call is logged through logInvalidCall and dropped. Each method picks its
 * task class and an integer code that the task receives as its last argument.
 */
package ir.tapsell.mediation;

import android.util.Log;

import app.tasks.TapsellDispatch;

import ir.dorravo.analytics.k_2;
import ir.dorravo.analytics.o_2;

import adapter.ApiCallTask;

import app.ads.actions.AdRequestAction;
import app.ads.actions.ConsentUpdateAction;

public class Tapsell {

    /**
     * An invalid zone id is logged twice, once by isValidZoneId and again by logInvalidCall; a
     * null client id short-circuits the check, so only the second message appears.
     */
    public static void requestRewardedAd(String clientId, String zoneId) {
        if (clientId == null || !isValidZoneId(zoneId)) {
            logInvalidCall("rewarded ad request");
            return;
        }

        TapsellDispatch.executeOnComputation(new ApiCallTask(zoneId, clientId, 4));
    }

    public static void requestInterstitialAd(String clientId, String zoneId) {
        if (clientId == null || !isValidZoneId(zoneId)) {
            logInvalidCall("interstitial ad request");
            return;
        }

        TapsellDispatch.executeOnComputation(new ApiCallTask(zoneId, clientId, 2));
    }

    public static void requestNativeAd(String clientId, String zoneId) {
        if (clientId == null || !isValidZoneId(zoneId)) {
            logInvalidCall("native ad request");
            return;
        }

        TapsellDispatch.executeOnComputation(new ApiCallTask(zoneId, clientId, 3));
    }

    /**
     * Requires maxCount of at least 2, so a request for one ad, for zero or for a negative count
     * is dropped like a bad id; a single native ad has its own method, requestNativeAd.
     */
    public static void requestMultipleNativeAds(String clientId, String zoneId, int maxCount) {
        if (clientId == null || !isValidZoneId(zoneId) || maxCount <= 1) {
            logInvalidCall("multiple native ads request");
            return;
        }

        TapsellDispatch.executeOnComputation(new AdRequestAction(zoneId, maxCount, clientId, 1));
    }

    /**
     * Only the ids are checked; displayPosition goes to the task unchanged, whatever int it holds.
     */
    public static void requestBannerAd(String clientId, String zoneId, int displayPosition) {
        if (clientId == null || !isValidZoneId(zoneId)) {
            logInvalidCall("banner ad request");
            return;
        }

        TapsellDispatch.executeOnComputation(new AdRequestAction(zoneId, displayPosition, clientId, 0));
    }

    public static void requestAppOpenAd(String clientId, String zoneId) {
        if (clientId == null || !isValidZoneId(zoneId)) {
            logInvalidCall("app open ad request");
            return;
        }

        TapsellDispatch.executeOnComputation(new ApiCallTask(zoneId, clientId, 1));
    }

    public static void showInterstitialAd(String adId) {
        if (adId == null) {
            logInvalidCall("interstitial ad show");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(adId, 22));
    }

    public static void showRewardedAd(String adId) {
        if (adId == null) {
            logInvalidCall("rewarded ad show");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(adId, 24));
    }

    public static void showNativeAd(String adId) {
        if (adId == null) {
            logInvalidCall("native ad show");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(adId, 23));
    }

    /**
     * viewId is passed unchecked next to the ad id, and unlike the other show methods this one
     * builds an o_2 task.
     */
    public static void showBannerAd(String adId, int viewId) {
        if (adId == null) {
            logInvalidCall("banner ad show");
            return;
        }

        TapsellDispatch.executeOnComputation(new o_2(viewId, adId, 2));
    }

    public static void showAppOpenAd(String adId) {
        if (adId == null) {
            logInvalidCall("app open ad show");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(adId, 21));
    }

    public static void destroyBannerAd(String clientId) {
        if (clientId == null) {
            logInvalidCall("banner ad destroy");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(clientId, 19));
    }

    public static void destroyNativeAd(String clientId) {
        if (clientId == null) {
            logInvalidCall("native ad destroy");
            return;
        }

        TapsellDispatch.executeOnComputation(new k_2(clientId, 20));
    }

    /**
     * Has no validation, so every call is dispatched.
     */
    public static void setUserConsent(boolean acceptPersonalAds) {
        TapsellDispatch.executeOnComputation(new ConsentUpdateAction(acceptPersonalAds));
    }

    // Accepts a 24-digit hex id or a UUID
    public static boolean isValidZoneId(String zoneId) {
        // Null returns false before matches runs. Otherwise the whole string must fit one form: 24
        // hex digits such as 0123456789abcdefABCDEF01, or the 8-4-4-4-12 hyphenated hex layout
        // such as 12345678-abcd-ef01-2345-6789abcdef01. A 23-digit string or a UUID wrapped in
        // braces fails and is logged.
        if (zoneId == null ||
                (!zoneId.matches("^[a-fA-F0-9]{24}$") &&
                !zoneId.matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$"))) {
            Log.e("Tapsell", "Invalid Zone Id were received for " + zoneId);
            return false;
        } else {
            return true;
        }
    }

    public static void logInvalidCall(String apiCall) {
        Log.e("Tapsell","Invalid parameters were received for " + apiCall + " api. The call will be ignored.");
    }
}
