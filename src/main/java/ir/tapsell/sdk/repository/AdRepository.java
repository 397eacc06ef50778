package ir.tapsell.sdk.repository;

import android.content.Context;

import java.util.HashMap;

import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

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
