/*
 * A log sink that forwards selected entries to Sentry through a background job. updateLogLevel
 * reads the sentryLoggingEnabled and sentryLogLevel settings, registers or unregisters this sink
 * with the global Logger and sets the threshold. Until it runs, the sink is unregistered and the
 * threshold is WTF. log filters an entry and copies its non-null tags. It then stores the
 * resulting SentryLogEvent in PendingLogs under a random UUID and schedules a one-time
 * SentryLogReportJob whose data carries only that id. The event itself is therefore reached
 * through the shared PendingLogs, not through the job data.
 */
package app.sentry;

import app.dispatch2.CommonUtils;
import androidx.work.Data;
import kotlin.collections.MapsKt;
import jobs.SessionStorage;
import kotlin.Pair;
import logging.LogEntryBuilder;
import app.logging.LogLevel;
import logging.LogSink;
import logging.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SentryLogger implements LogSink {
    public boolean enabled;
    public final SentryEndpoints config;
    public final SessionStorage scheduler;
    public final PendingLogs pendingLogs;
    public LogLevel minLevel;

    public SentryLogger(SentryEndpoints component, SessionStorage fetchService, PendingLogs pendingLogs) {
        this.config = component;
        this.scheduler = fetchService;
        this.pendingLogs = pendingLogs;
        this.minLevel = LogLevel.WTF;
    }

    @Override
    public final void log(LogEntryBuilder entry) {
        LogLevel level = entry.level;
        // forceReport bypasses both checks; otherwise localOnly entries and entries below minLevel
        // are dropped. compareTo follows enum declaration order, so "below" means declared earlier
        // than minLevel.
        if (!entry.forceReport && (entry.localOnly || level.compareTo(this.minLevel) < 0)) {
            return;
        }
        String tag = entry.message;
        Map tags = entry.data;
        // Only tags that carry a value are kept.
        ArrayList pairs = new ArrayList<>();
        for (Map.Entry item : (Set<Map.Entry>) tags.entrySet()) {
            Object key = item.getKey();
            Object value = item.getValue();
            Pair pair;
            if (value != null) {
                pair = new Pair(key, value);
            } else {
                pair = null;
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // Keys come from a Map, so toMap sees no duplicates, and a data map whose values are all
        // null yields an empty tag map.
        Map tagMap = MapsKt.toMap(pairs);
        Throwable throwable = entry.throwable;
        SentryLogEvent event = new SentryLogEvent(tag, level, tagMap, throwable);
        PendingLogs logs = this.pendingLogs;
        String logId = UUID.randomUUID().toString();
        // The event is stored before the job is scheduled, so it already exists when its id is
        // handed out.
        logs.entries.put(logId, event);
        LinkedHashMap values = new LinkedHashMap<>();
        values.put("log-id", logId);
        Data data = new Data(values);
        CommonUtils.serializeData(data);

        // logId is passed both as its own argument and inside data under "log-id".
        this.scheduler.scheduleOneTime(SentryLogReportJob.INSTANCE, logId, data, null);
    }

    public final void updateLogLevel() {
        // Defaults to true, so logging stays on when the setting is missing.
        if (this.config.settings.getBoolean("sentryLoggingEnabled", true)) {
            // The enabled flag stops repeated calls from adding this sink to Logger's sinks more
            // than once.
            if (!this.enabled) {
                Logger logger = Logger.instance;
                // The lock on the Logger instance is held while its sinks collection changes.
                synchronized (logger) {
                    logger.sinks.add(this);
                }
                this.enabled = true;
            }
            // An absent, empty or unknown setting falls back to WTF.
            String logLevel = this.config.settings.getString("sentryLogLevel", "");
            if (logLevel.length() <= 0) {
                logLevel = null;
            }
            LogLevel levelName;
            try {
                // valueOf needs the exact constant name. For example, "wtf" throws
                // IllegalArgumentException and ends up as WTF.
                levelName = logLevel == null ? null : LogLevel.valueOf(logLevel);
            } catch (IllegalArgumentException e) {
                levelName = null;
            }
            if (levelName == null) {
                levelName = LogLevel.WTF;
            }
            this.minLevel = levelName;
            return;
        }
        // When disabled, the sink is removed and enabled is cleared, so a later enable registers
        // it again; minLevel keeps its last value.
        Logger logger = Logger.instance;
        synchronized (logger) {
            logger.sinks.remove(this);
        }
        this.enabled = false;
    }

}
