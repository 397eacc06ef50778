/*
 * Serves native banners to the host in three steps. getAd checks its inputs, asks the API for
 * suggestions for a zone, turns the first usable banner creative into a TapsellNativeBanner under
 * a fresh random ad id, stores it, and reports that id. The host then passes the zone and ad id to
 * getNativeBannerObjectForTapsellPlus to read the banner, or to click to open its address. All
 * three steps share the static two-level map, so lookups only succeed for the same zone id the
 * banner was requested with. Every error path goes through fail, which logs and then tells the
 * listener when there is one.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dispatch2.AdStore;
import app.tasks.Platform2;

import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.requestModels.RequestAdSuggestionJsonParams;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;
import ir.tapsell.sdk.models.wrappers.NativeBannerCreativeWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import logging.AdLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The legacy SDK's native banners: requests one for a zone, keeps it under a new ad id until the
 * host takes it, and opens its address on a click. Answers reach the listener on the main thread
 * (the API client's callback executor).
 */
public final class TapsellNativeBannerManager {
    private static final String TAG = "TapsellNativeBannerManager";

    /** Received banners by zone id, then by ad id. */
    private static final Map<String, Map<String, TapsellNativeBanner>> banners = new ConcurrentHashMap<>();

    private TapsellNativeBannerManager() {
    }

    /** Requests a native banner for zoneId; onAdAvailable gets the id to read it back with. */
    public static void getAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, Platform2 platform,
                             TapsellAdRequestListener listener) {
        // The checks run in this order, so an uninitialized SDK is reported before a missing
        // context or zone, and no request is sent when any check fails.
        if (AdStore.getSecretKey().isEmpty()) {
            fail(listener, "Tapsell must be initialized before requesting ad");
            return;
        }
        if (context == null) {
            fail(listener, "context is null");
            return;
        }
        if (zoneId == null || zoneId.isEmpty()) {
            fail(listener, "zoneId is invalid.");
            return;
        }
        AdLog.debug(TAG, "request native banner for zone " + zoneId);
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        RequestAdSuggestionJsonParams params = new RequestAdSuggestionJsonParams();
        params.zoneId = zoneId;
        // The headers map is empty, and the two platform enums are sent by their constant names.
        api.requestNativeBannerSuggestions(new HashMap<String, String>(), sdkPlatform.name(), platform.name(), params)
                .enqueue(new Callback<SuggestionListNativeBannerResponseModel>() {
                    @Override
                    public void onResponse(Call<SuggestionListNativeBannerResponseModel> call,
                                           Response<SuggestionListNativeBannerResponseModel> response) {
                        SuggestionListNativeBannerResponseModel body = response.body();
                        // A non-2xx status and an empty body are treated alike, and both report
                        // the HTTP code.
                        if (!response.isSuccessful() || body == null) {
                            fail(listener, "Native banner request failed with code " + response.code());
                            return;
                        }
                        // Only the first suggestion whose creative is a valid native banner is
                        // kept; any others in the list are dropped.
                        TapsellNativeBanner banner = firstValidBanner(zoneId, body);
                        if (banner == null) {
                            fail(listener, "No ad is available");
                            return;
                        }
                        // The banner is stored before onAdAvailable runs, so a lookup made inside
                        // the listener already finds it.
                        store(banner);
                        AdLog.debug(TAG, "native banner received: " + banner.adId);
                        if (listener != null) {
                            listener.onAdAvailable(banner.adId);
                        }
                    }

                    @Override
                    public void onFailure(Call<SuggestionListNativeBannerResponseModel> call, Throwable throwable) {
                        // A failure without a message is reported as "No network".
                        fail(listener, throwable.getMessage() != null ? throwable.getMessage() : "No network");
                    }
                });
    }

    /** The banner that onAdAvailable named, or null when it is unknown or was never received. */
    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        // Lookup needs both keys: the right ad id under another zone id still returns null.
        Map<String, TapsellNativeBanner> zoneBanners = banners.get(zoneId);
        TapsellNativeBanner banner = zoneBanners != null ? zoneBanners.get(adId) : null;
        if (banner == null) {
            AdLog.logError(TAG, "No native banner was found for ad id " + adId);
        }
        return banner;
    }

    /** Opens the banner's address outside the app; an unknown banner or one without address is only logged. */
    public static void click(Context context, String zoneId, String adId) {
        TapsellNativeBanner banner = getNativeBannerObjectForTapsellPlus(context, zoneId, adId);
        if (banner == null) {
            return;
        }
        // Only the first click is logged; every click still goes on to open the address.
        if (!banner.clicked) {
            banner.clicked = true;
            AdLog.debug(TAG, "native banner clicked: " + adId);
        }
        // The clicked flag is set even when there is no address to open.
        if (banner.clickUrl == null || banner.clickUrl.isEmpty()) {
            AdLog.logError(TAG, "Native banner has no click address: " + adId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.clickUrl));
        // NEW_TASK lets the address open from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AdLog.error("No app can open the native banner's address", e);
        }
    }

    /**
     * Skips null suggestions, creatives of other kinds and banners without a title, and returns
     * null when none remain or the list is null. Each call draws a new UUID, so the same
     * suggestion received twice gets two different ad ids.
     */
    private static TapsellNativeBanner firstValidBanner(String zoneId, SuggestionListNativeBannerResponseModel body) {
        if (body.suggestions == null) {
            return null;
        }
        for (BaseAdSuggestion suggestion : body.suggestions) {
            if (suggestion == null || !(suggestion.getCreative() instanceof NativeBannerCreativeWrapper)) {
                continue;
            }
            NativeBannerCreativeWrapper creative = (NativeBannerCreativeWrapper) suggestion.getCreative();
            if (!creative.isValid()) {
                continue;
            }
            return new TapsellNativeBanner(zoneId, UUID.randomUUID().toString(), creative.title,
                    creative.description, creative.iconUrl, creative.callToActionText,
                    creative.portraitImageUrl, creative.landscapeImageUrl, creative.clickUrl);
        }
        return null;
    }

    /**
     * Creates the inner map the first time a zone gets a banner, and later banners for that zone
     * are added next to the earlier ones.
     */
    private static void store(TapsellNativeBanner banner) {
        Map<String, TapsellNativeBanner> zoneBanners = banners.get(banner.zoneId);
        if (zoneBanners == null) {
            zoneBanners = new ConcurrentHashMap<>();
            banners.put(banner.zoneId, zoneBanners);
        }
        zoneBanners.put(banner.adId, banner);
    }

    /**
     * With a null listener the message is only logged.
     */
    private static void fail(TapsellAdRequestListener listener, String message) {
        AdLog.logError(TAG, message);
        if (listener != null) {
            listener.onError(message);
        }
    }
}
