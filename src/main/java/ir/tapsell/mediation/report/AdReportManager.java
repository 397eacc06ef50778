/*
 * Keeps a persisted list of pending ad reports under the preference key "ad-reports" and emits a
 * signal each time a report is added. addReport logs a warning and skips a report that the list
 * already contains. When the list has reached the configured limit (default 1500), addReport
 * clears the whole list before appending. Each accepted report is logged as JSON at trace level,
 * appended, and then announced through reportsChanged. Both adapter lookups come from the Moshi
 * holder and are built only when first used.
 */
package ir.tapsell.mediation.report;

import app.ads.actions.AdNetworkRegistry;
import app.ads.actions.AdapterLookupAction;
import app.ads.actions.WaterfallMapper;
import com.squareup.moshi.JsonAdapter;
import app.dispatch2.ClockContext;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import logging.LogEntryBuilder;
import app.logging.LogLevel;
import logging.LogTag;
import logging.Logger;
import jobs.SessionStorage;
import signals.Signal;
import app.tasks.ConfigStore;
import app.tasks.PersistedList;
import app.tasks.PreferenceStore;

public final class AdReportManager {

    public final Lazy lazyHelper;
    public final PersistedList pendingReports;
    /**
     * Emits true after each report is appended. Rejected duplicates emit nothing.
     */
    public final Signal reportsChanged = new Signal();
    public final Lazy reportAdapter;
    public final SessionStorage executor;
    public final WaterfallMapper fileStore;
    public final ConfigStore settings;
    public final AdNetworkRegistry networkClient;
    public final ClockContext preferences;

    public AdReportManager(SessionStorage executor, WaterfallMapper fileStore, ConfigStore settings, AdNetworkRegistry networkClient, ClockContext preferences, MoshiHolder moshiHolder, PreferenceStore preferenceStore) {
        this.executor = executor;
        this.fileStore = fileStore;
        this.settings = settings;
        this.networkClient = networkClient;
        this.preferences = preferences;
        this.lazyHelper = LazyKt.lazy(new AdapterLookupAction(moshiHolder, 1));
        this.pendingReports = PreferenceStore.getPersistedList(preferenceStore, "ad-reports", Report.class);
        // The Moshi lookup runs on the first getValue, when a report is first logged. It is not
        // run during construction.
        this.reportAdapter = LazyKt.lazy(new AdapterLookupAction(moshiHolder, 0));
    }

    public final void addReport(Report report) {

        // A duplicate is logged with its JSON and dropped, so the stored list and the signal stay
        // unchanged.
        if (pendingReports.contains(report)) {
            Logger.INSTANCE.warn("Mediator", "Report", "Duplicate ad report was provided", new Pair[]{
                    new Pair("report", ((JsonAdapter) reportAdapter.getValue()).toJson(report))
            });
        } else {

            // Size is checked before the add. Example with the default 1500: with 1500 reports
            // pending, the next new report clears all 1500 and becomes the only entry. A limit
            // configured below the current size triggers the same wipe on the next add.
            if (pendingReports.size() >= settings.getInt(1500, "maxStoredReportsCount")) {
                Logger.INSTANCE.warn("Mediator", "Report", "Too many reports are already pending. The storage will be wiped out.");
                pendingReports.clear();
            }

            LogEntryBuilder entry = Logger.INSTANCE.newEntry();
            entry.message = "New report was provided";
            entry.withTags(new LogTag("Mediator"), new LogTag("Report"));
            entry.withData(((JsonAdapter) reportAdapter.getValue()).toJson(report), "report");
            LogLevel level = LogLevel.TRACE;
            entry.level = level;
            entry.log();
            // The add happens before the emit, so a listener reacting to the signal already finds
            // the new report in the list.
            pendingReports.add(report);
            reportsChanged.emit(true);
        }
    }
}
