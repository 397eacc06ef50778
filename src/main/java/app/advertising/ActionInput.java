/*
 * Holds three separate sets of inputs, and each constructor fills only its own fields and leaves
 * the others null. get() builds SessionDependencies from the five providers of the kind-12 shape,
 * so it relies on that constructor having set them. deviceInfo() assembles a DeviceInfoModel from
 * the readers and helpers of the device info shape, so it relies on that constructor instead.
 */
package app.advertising;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.platform.PlatformInfoReader;
import app.providers.Provider2;
import app.session.SessionCounter;
import app.session.SessionDependencies;
import app.system.SystemInfoReader;
import app.tasks.AppSetIdInfo;
import app.tasks.ConfigStore;
import app.tasks.PackageVersion;
import app.tasks.PlatformHolder;
import app.tasks.PreferenceStore;
import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;
import flow.FlowTracker;
import ir.tapsell.mediation.core.network.model.DeviceInfoModel;
import jobs.SessionStorage;

/**
 * One class in three shapes: the device info controller (built from the readers), an installed
 * package's install info (kind 0) and the session dependencies provider (kind 12).
 */
public final class ActionInput implements Provider2 {
    /**
     * Set to -1 by the device info constructor. The other two constructors take it from their
     * caller.
     */
    public final int kind;

    public SystemInfoReader systemInfo;
    public PlatformInfoReader platformInfo;
    public ApplicationInfoHelper applicationInfoHelper;
    public GoogleServicesHelper googleServicesHelper;
    public Context context;

    /**
     * These fields are typed Object, but the install info constructor stores a String in the name
     * fields and a Long in the time fields.
     */
    public Object packageName;
    public Object versionName;
    public Object installerPackageName;
    public Object firstInstallTime;
    public Object lastUpdateTime;

    /**
     * These providers are resolved on every get() call, so each call builds a new
     * SessionDependencies from whatever the providers return at that moment.
     */
    public Provider2 flowTrackerProvider;
    public Provider2 counterProvider;
    public Provider2 storageProvider;
    public Provider2 configProvider;
    public Provider2 preferenceStoreProvider;

    public ActionInput(SystemInfoReader systemInfo, PlatformInfoReader platformInfo, ApplicationInfoHelper applicationInfoHelper, GoogleServicesHelper googleServicesHelper, Context context) {
        this.kind = -1;
        this.systemInfo = systemInfo;
        this.platformInfo = platformInfo;
        this.applicationInfoHelper = applicationInfoHelper;
        this.googleServicesHelper = googleServicesHelper;
        this.context = context;
    }

    public ActionInput(String packageName, String versionName, String installerPackageName, Long firstInstallTime, Long lastUpdateTime, int kind) {
        this.kind = kind;
        this.packageName = packageName;
        this.versionName = versionName;
        this.installerPackageName = installerPackageName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    public ActionInput(Provider2 flowTrackerProvider, Provider2 counterProvider, Provider2 storageProvider, Provider2 configProvider, Provider2 preferenceStoreProvider, int kind) {
        this.kind = kind;
        this.flowTrackerProvider = flowTrackerProvider;
        this.counterProvider = counterProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) new SessionDependencies((FlowTracker) flowTrackerProvider.get(), (SessionCounter) counterProvider.get(),
                (SessionStorage) storageProvider.get(), (ConfigStore) configProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
    }

    /** The device, app and screen facts sent with user id and ad requests. */
    public DeviceInfoModel deviceInfo() {
        // The app's own package name is used both to look up its package info and as the package
        // reported in the model.
        String ownPackage = context.getPackageName();
        PackageInfo packageInfo = applicationInfoHelper.getPackageInfo(ownPackage);
        Long versionCode = null;
        String appVersionName = null;
        // When the package info is missing, the version code and the version name are both sent as
        // null.
        if (packageInfo != null) {
            // From API 28 the long version code is read. Older devices widen the int versionCode,
            // so a versionCode of 42 becomes 42L.
            versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
            appVersionName = packageInfo.versionName;
        }
        // Each of the three Google services values may be null, and a null one sends null for
        // every model field taken from it.
        AdvertisingInfo advertisingInfo = googleServicesHelper.advertisingInfo;
        AppSetIdInfo appSetIdInfo = googleServicesHelper.appSetIdInfo;
        PackageVersion gmsVersion = googleServicesHelper.gmsVersion;
        // The arguments are positional, and the literal nulls fill the model's slots that this
        // method does not collect.
        return new DeviceInfoModel(
                "Android",
                systemInfo.getOsVersion(),
                PlatformHolder.platform.name(),
                systemInfo.getAndroidId(),
                appSetIdInfo == null ? null : appSetIdInfo.getId(),
                appSetIdInfo == null ? null : appSetIdInfo.getScope(),
                versionCode,
                appVersionName,
                ownPackage,
                systemInfo.getBrand(),
                systemInfo.getModel(),
                systemInfo.getLanguage(),
                advertisingInfo == null ? null : advertisingInfo.getAdvertisingId(),
                advertisingInfo == null ? null : advertisingInfo.isLimitAdTrackingEnabled(),
                systemInfo.getManufacturer(),
                systemInfo.getBoard(),
                systemInfo.getProduct(),
                systemInfo.getDesignName(),
                systemInfo.getDisplayName(),
                platformInfo.getScreenLayoutSize(),
                platformInfo.getScreenWidth(),
                platformInfo.getScreenHeight(),
                platformInfo.getScreenDensity(),
                null,
                null,
                null,
                systemInfo.getBootloaderVersion(),
                systemInfo.getCpuAbi(),
                null,
                null,
                gmsVersion == null ? null : gmsVersion.getVersionCode());
    }
}
