/*
 * Value object for one parsed entry: a timestamp, its ItemSource, a FeatureFlagData key, two
 * doubles and a count. All are final fields set once by the constructor, whose argument order
 * differs from the field order.
 */
package app.parsing;

import app.model.ItemSource;

import com.google.firebase.crashlytics.internal.settings.Settings.FeatureFlagData;

public final class ParsedItem {
    public final double primaryValue;
    public final double secondaryValue;
    public final int count;
    public final FeatureFlagData key;
    public final long timestamp;
    public final ItemSource parser;

    public ParsedItem(long ts, ItemSource parser, FeatureFlagData key, double val1, double val2, int cnt) {
        this.timestamp = ts;
        this.parser = parser;
        this.key = key;
        this.primaryValue = val1;
        this.secondaryValue = val2;
        this.count = cnt;
    }
}
