package app.creators;

import android.os.Bundle;

/** Receives an analytics event with its origin, name and parameters. */
public interface AnalyticsEventListener {
    void logAnalyticsEvent(String origin, String name, Bundle params);
}
