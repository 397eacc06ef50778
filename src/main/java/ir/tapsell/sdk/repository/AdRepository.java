package ir.tapsell.sdk.repository;

import android.content.Context;

import com.google.android.gms.internal.measurement.ab_2;

import java.util.HashMap;

import app.dispatch2.Dispatcher2;
import app.support.DispatchHolder;
import ir.tapsell.sdk.AdCacheRepository;
import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.PlatformHelper;
import ir.tapsell.sdk.models.requestModels.RequestAdSuggestionJsonParams;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fetched ads of the legacy SDK, kept in memory by ad type, zone id and ad (suggestion) id until
 * they are shown. One instance per process.
 */
public final class AdRepository {
    private static volatile AdRepository instance;

    private final HashMap<String, TapsellAdModel> ads = new HashMap<>();

    private AdRepository() {
    }

    public static AdRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRepository.class) {
                if (instance == null) {
                    instance = new AdRepository();
                }
            }
        }
        return instance;
    }

    /** Makes sure the shared repository exists before a request stores into it. */
    public static void prepare() {
        getInstance(null);
    }

    /**
     * Asks the server for a direct ad of the zone in requestParam (part a), sent with its SDK
     * platform (part e) and the developer platform. The first suggestion with an id is stored here
     * under ad type 1 and handed to the requesting repository; no such suggestion or a failed call
     * goes to the callback's onFailed. callback holds that repository's DispatchHolder as
     * secondary. Answers arrive on the main thread (the API client's callback executor).
     */
    public static void request(ab_2 requestParam, Context context, Dispatcher2 callback) {
        DispatchHolder holder = (DispatchHolder) callback.secondary;
        String zoneId = (String) requestParam.a;
        SdkPlatformEnum sdkPlatform = requestParam.e != null ? (SdkPlatformEnum) requestParam.e : SdkPlatformEnum.TAPSELL;
        RequestAdSuggestionJsonParams params = new RequestAdSuggestionJsonParams();
        params.zoneId = zoneId;
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        api.requestSuggestions(new HashMap<String, String>(), sdkPlatform.name(),
                        PlatformHelper.getInstance().getPlatform().name(), params)
                .enqueue(new Callback<SuggestionListDirectResponseModel>() {
                    @Override
                    public void onResponse(Call<SuggestionListDirectResponseModel> call,
                                           Response<SuggestionListDirectResponseModel> response) {
                        SuggestionListDirectResponseModel body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            holder.onFailed("Ad request failed with code " + response.code());
                            return;
                        }
                        if (body.suggestions != null) {
                            for (BaseAdSuggestion suggestion : body.suggestions) {
                                if (suggestion == null || suggestion.getSuggestionId() == null) {
                                    continue;
                                }
                                TapsellAdModel adModel = new TapsellAdModel();
                                adModel.setAdSuggestion(suggestion);
                                getInstance(context).storeAd(1, zoneId, adModel);
                                ((AdCacheRepository) holder.delegate).onAdReceived(adModel);
                                return;
                            }
                        }
                        holder.onFailed("No ad is available");
                    }

                    @Override
                    public void onFailure(Call<SuggestionListDirectResponseModel> call, Throwable throwable) {
                        holder.onFailed(throwable.getMessage() != null ? throwable.getMessage() : "No network");
                    }
                });
    }

    private static String key(int adType, String zoneId, String adId) {
        return adType + "/" + zoneId + "/" + adId;
    }

    /** Keeps adModel under its suggestion id; the time it was stored becomes its cache time. */
    public synchronized void storeAd(int adType, String zoneId, TapsellAdModel adModel) {
        adModel.setCacheTime(System.currentTimeMillis());
        ads.put(key(adType, zoneId, adModel.getAdSuggestion().getSuggestionId().toString()), adModel);
    }

    /** The stored ad, or null when none is stored under these ids. */
    public synchronized TapsellAdModel getAd(int adType, String zoneId, String adId) {
        return ads.get(key(adType, zoneId, adId));
    }

    public synchronized TapsellAdModel removeAd(int adType, String zoneId, String adId) {
        return ads.remove(key(adType, zoneId, adId));
    }
}
