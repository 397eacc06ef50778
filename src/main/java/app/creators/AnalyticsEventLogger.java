package app.creators;

import android.os.Bundle;

/** Logs one event under the given origin. */
public interface AnalyticsEventLogger {
    void logEvent(String origin, String name, Bundle params);
}
