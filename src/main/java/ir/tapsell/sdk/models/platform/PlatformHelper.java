/*
 * Holds one shared, lazily created Platform2 value for the process, which stays Android until
 * setPlatform changes it.
 */
package ir.tapsell.sdk.models.platform;

import app.tasks.Platform2;

/** Holds the developer platform (Android, Unity ...) that requests report. */
public final class PlatformHelper {
    private static PlatformHelper instance;

    private Platform2 platform = Platform2.Android;

    public static synchronized PlatformHelper getInstance() {
        if (instance == null) {
            instance = new PlatformHelper();
        }
        return instance;
    }

    public Platform2 getPlatform() {
        return platform;
    }

    /**
     * Matches the name case-insensitively against the enum constants; "ANDROID" selects Android,
     * while null or any unmatched name stores Unknown.
     */
    public void setPlatform(String name) {
        for (Platform2 value : Platform2.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                platform = value;
                return;
            }
        }
        platform = Platform2.Unknown;
    }
}
