package app.dispatch2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import app.providers.Provider2;
import app.tasks.ComponentBundle;
import app.tasks.ConfigStore;
import app.tasks.StoreBuckets;
import app.tasks.UserIdHolder;
import id.UserIdProvider;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.AdInfo;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;
import jobs.SessionStorage;

import java.util.Locale;

/**
 * Provider picked by kind: 3 builds the UserIdProvider (cache, user id holder, scheduler, config),
 * 2 the ComponentBundle (scheduler, config, cache, user id provider).
 * <p>
 * Built with the application and the app key, it is the legacy ad SDK's state instead: the key,
 * the User-Agent sent with its requests and the device facts sent as user extra info.
 */
public final class AdStore implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    public final int kind;

    /** The legacy ad SDK's state, set once by its initialization. */
    public static AdStore instance;

    /** Preferences file the legacy ad SDK keeps its advertising and app set ids in. */
    private static final String LEGACY_PREFERENCES = "TapseelPreferences";

    public Object application;
    public String secretKey;
    public Object userAgent;
    public Object userExtraInfo;

    public AdStore(Application application, String secretKey) {
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = null;
        this.kind = -1;
        this.application = application;
        this.secretKey = secretKey;
    }

    /** The legacy ad SDK's ad settings, kept for the whole process. */
    public static final class AdSettings {
        /** Ask for non-personalized ads: set while the user has not given consent. */
        public boolean npa;
    }

    public static final AdSettings settings = new AdSettings();

    public AdSettings getSettings() {
        return settings;
    }

    /** The app key the legacy ad SDK was initialized with; empty before initialization. */
    public static String getSecretKey() {
        AdStore store = instance;
        return store == null || store.secretKey == null ? "" : store.secretKey;
    }

    /** Reads the User-Agent and the device facts; the advertising ids come from the lookups stored before. */
    public synchronized void init() {
        Context context = (Context) this.application;
        String agent;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // No WebView provider on this device: fall back to the HTTP stack's agent.
            agent = System.getProperty("http.agent");
        }
        this.userAgent = agent;
        this.userExtraInfo = collectUserExtraInfo(context);
    }

    public UserExtraInfo getUserExtraInfo() {
        if (this.userExtraInfo == null) {
            init();
        }
        return (UserExtraInfo) this.userExtraInfo;
    }

    private static UserExtraInfo collectUserExtraInfo(Context context) {
        UserExtraInfo info = new UserExtraInfo();
        info.imei = "";
        info.deviceModel = Build.MODEL;
        info.deviceManufacturer = Build.MANUFACTURER;
        info.deviceBrand = Build.BRAND;
        info.deviceLanguage = Locale.getDefault().getLanguage();
        info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.appVersionCode = packageInfo.versionCode;
            info.appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            info.appVersionCode = 0;
            info.appVersionName = "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.screenDensity = metrics.density;
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        info.screenOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        info.carrier = telephony == null ? "" : telephony.getNetworkOperatorName();
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            info.networkType = network == null ? -1 : network.getType();
            info.dataAvailability = network != null && network.isConnected();
        } catch (SecurityException e) {
            info.networkType = -1;
            info.dataAvailability = false;
        }
        SharedPreferences preferences = context.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE);
        AdInfo adInfo = new AdInfo(preferences.getString("advertising-client-id", ""),
                preferences.getBoolean("limit-ad-tracking-enabled", false));
        adInfo.appSetId = preferences.getString("app-set-id", "");
        adInfo.appSetScope = preferences.getString("app-set-scope", "");
        info.adInfo = adInfo;
        return info;
    }

    public AdStore(Provider2 first, Provider2 second, Provider2 third, Provider2 fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (this.kind) {
            case 3:
                return (T) new UserIdProvider((StoreBuckets) first.get(), (UserIdHolder) second.get(), (SessionStorage) third.get(), (ConfigStore) fourth.get());
            default:
                return (T) new ComponentBundle((SessionStorage) first.get(), (ConfigStore) second.get(), (StoreBuckets) third.get(), (UserIdProvider) fourth.get());
        }
    }
}
