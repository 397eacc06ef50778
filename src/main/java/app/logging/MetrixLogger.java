/*
 * Process-wide logger that builds LogEvent objects through level-specific helpers and forwards
 * them to registered LogWriter listeners. Each helper turns its tag strings into a set and its
 * pairs into a map, then passes the event to log. log drops events below minimumLevel and hands
 * events with a groupId to CommonUtils.executeAsync wrapped in a SwitchAction. All other events go
 * to dispatch, which checks the level again and calls write on each listener in list order.
 */
package app.logging;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import app.dispatch2.CommonUtils;
import app.dispatch3.SwitchAction;

import ir.dorravo.MetrixUnhandledException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;

public final class MetrixLogger {
    /**
     * Shared instance; the helpers pass the logger itself as each event's owner.
     */
    public static final MetrixLogger instance = new MetrixLogger();
    public final LogLevel minimumLevel = LogLevel.TRACE;
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashMap counters = new LinkedHashMap();
    /**
     * dispatch calls these writers in insertion order; when reached through log, each write runs
     * while this logger's lock is held.
     */
    public final ArrayList listeners = new ArrayList();

    public final void dispatch(LogEvent logEvent) {
        LogLevel level = logEvent.level;
        if (level.compareTo(this.minimumLevel) < 0) {
            return;
        }
        Iterator listenerIterator = this.listeners.iterator();

        while (listenerIterator.hasNext()) {
            LogWriter listener = (LogWriter) listenerIterator.next();
            listener.write(logEvent);
        }
    }

    /**
     * The first two strings become tags and the third becomes the message; equal tags collapse
     * into one because they form a set.
     */
    public final void debugWithTags(String msg, String aggregationInterval, String subTag, Pair... pairs) {
        log(
                new LogEvent(this, subTag, ArraysKt.toSet(new String[]{msg, aggregationInterval}),
                        LogLevel.DEBUG, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * In debug, error and info the first string is the single tag and the second the message; warn
     * and trace use the same order although their parameter names suggest the reverse.
     */
    public final void debug(String tag, String msg, Pair... pairs) {
        log(
                new LogEvent(this, msg, ArraysKt.toSet(new String[]{tag}),
                        LogLevel.DEBUG, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * The tags are msg and tag, the message is reason, and the exception goes in as the throwable.
     */
    public final void errorWithException(String msg, String tag, String reason, Exception source, Pair... pairs) {
        log(
                new LogEvent(this, reason, ArraysKt.toSet(new String[]{msg, tag}),
                        LogLevel.ERROR, source, null, MapsKt.toMap(pairs), 16));
    }

    public final void errorWithTags(String msg, String tag, String reason, Pair... pairs) {
        log(
                new LogEvent(this, reason, ArraysKt.toSet(new String[]{msg, tag}),
                        LogLevel.ERROR, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * The second string is the message and the first the only tag; the cause is attached as the
     * throwable, as in warnWithCause.
     */
    public final void errorWithCause(String msg, String tag, Throwable source, Pair... pairs) {
        log(
                new LogEvent(this, tag, ArraysKt.toSet(new String[]{msg}),
                        LogLevel.ERROR, source, null, MapsKt.toMap(pairs), 16));
    }

    public final void error(String tag, String msg, Pair... pairs) {
        log(
                new LogEvent(this, msg, ArraysKt.toSet(new String[]{tag}),
                        LogLevel.ERROR, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * Logs the throwable with no message, so a LogcatWriter listener uses its throwable overloads.
     */
    public final void errorThrowable(String tag, Throwable msg, Pair... pairs) {
        log(
                new LogEvent(this, null, ArraysKt.toSet(new String[]{tag}),
                        LogLevel.ERROR, msg, null, MapsKt.toMap(pairs), 17));
    }

    /**
     * Only builds an ERROR event with no message, tags or details; nothing is logged until the
     * event is passed to log.
     */
    public final LogEvent newErrorEvent() {
        return new LogEvent(this, null, null,
                LogLevel.ERROR, null, null, null, 59);
    }

    public final LogEvent newInfoEvent() {
        return new LogEvent(this, null, null,
                LogLevel.INFO, null, null, null, 59);
    }

    public final void infoWithTags(String msg, String tag, String reason, Pair... pairs) {
        log(
                new LogEvent(this, reason, ArraysKt.toSet(new String[]{msg, tag}),
                        LogLevel.INFO, null, null, MapsKt.toMap(pairs), 24));
    }

    public final void info(String tag, String msg, Pair... pairs) {
        log(
                new LogEvent(this, msg, ArraysKt.toSet(new String[]{tag}),
                        LogLevel.INFO, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * Synchronized, so events from different threads enter dispatch one at a time; this level
     * check repeats the one in dispatch.
     */
    public final synchronized void log(LogEvent event) {
        LogLevel test = event.level;
        if (test.compareTo(this.minimumLevel) < 0) {
            return;
        }
        // Events carrying a deferred action are handed off instead of written directly.
        if (event.groupId != null) {
            CommonUtils.executeAsync(
                    (kotlin.jvm.functions.Function0) new SwitchAction(event, 19, this));
        } else {
            dispatch(event);
        }
    }

    public final void trace(String text, String sourceObfuscated, Pair... pairs) {
        log(
                new LogEvent(this, sourceObfuscated, ArraysKt.toSet(new String[]{text}),
                        LogLevel.TRACE, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * The tag is always Utils, with no message and the exception as the throwable.
     */
    public final void warnWithException(Exception exception, Pair... pairs) {
        log(
                new LogEvent(this, null, ArraysKt.toSet(new String[]{"Utils"}),
                        LogLevel.WARN, exception, null, MapsKt.toMap(pairs), 17));
    }

    /**
     * The first two strings are tags and the third is the message, as in infoWithTags and
     * errorWithTags.
     */
    public final void warnWithTags(String message, String tag, String details, Pair... pairs) {
        this.log(
                new LogEvent(this, details, ArraysKt.toSet(new String[]{message, tag}),
                        LogLevel.WARN, null, null, MapsKt.toMap(pairs), 24));
    }

    public final void warnWithCause(String message, String tag, Throwable cause, Pair... pairs) {
        this.log(new LogEvent(this, tag, ArraysKt.toSet(new String[]{message}),
                LogLevel.WARN, cause, null, MapsKt.toMap(pairs), 16));
    }

    public final void warn(String message, String tag, Pair... pairs) {
        this.log(
                new LogEvent(this, tag, ArraysKt.toSet(new String[]{message}),
                        LogLevel.WARN, null, null, MapsKt.toMap(pairs), 24));
    }

    /**
     * Uses a fixed message and the single tag Metrix at WTF level.
     */
    public final void reportUnhandledException(MetrixUnhandledException cause, Pair... pairs) {
        this.log(
                new LogEvent(this, "Unhandled exception occurred in Metrix SDK",
                        ArraysKt.toSet(new String[]{"Metrix"}),
                        LogLevel.WTF, cause, null, MapsKt.toMap(pairs), 16));
    }

    public final void wtf(String tag, Exception ex, Pair... args) {
        this.log(
                new LogEvent(this, null, ArraysKt.toSet(new String[]{tag}),
                        LogLevel.WTF, ex, null, MapsKt.toMap(args), 17));
    }
}
