/*
 * Acts as an uncaught-exception handler: it prints the failing stack trace and judges from the top
 * stack frame whether the crash came from SDK code. SDK crashes are sent as Sentry events, to the
 * configured Sentry URL when a URL and auth header are available, and otherwise to an endpoint
 * named in the manifest. Afterwards, SDK crashes off the main thread are swallowed so the app
 * keeps running, while all others go to the handler captured at construction, which is also
 * reinstated as the default. A failure while reporting is logged and not rethrown, so the handoff
 * still happens.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.os.Looper;

import app.advertising.AppInfoProvider;
import app.advertising.ManifestMetadata;
import logging.AdLog;

import ir.tapsell.sdk.network.remote.SentryClient;
import ir.tapsell.sdk.sentry.model.SentryEventPayload;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    /** The manifest's meta-data that names the built-in fallback endpoint for crash reports. */
    public static final String ERROR_REPORT_URL_KEY = "legacy_error_report_url";

    public final TaggedHolder cache;
    public final Application application;
    /**
     * May be null, in which case a crash that is not swallowed simply ends in this method.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionReporter(
            TaggedHolder cache,
            Application application,
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.cache = cache;
        this.application = application;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        SdkConfig cache = (SdkConfig) this.cache.target;
        StackTraceElement[] stackTrace;
        // When there is a cause, its trace is used instead, so a wrapping exception is judged by
        // where the error one level down was thrown.
        if (throwable.getCause() == null) {
            stackTrace = throwable.getStackTrace();
        } else {
            stackTrace = throwable.getCause().getStackTrace();
        }

        for (StackTraceElement element : stackTrace) {
            System.out.println(element.toString());
        }

        // Only the top frame's text is tested; a top frame inside ir.tapsell.sdk gives Yes, while
        // an app frame on top with SDK frames below it gives No.
        boolean causedByTapsell = stackTrace[0].toString().contains("ir.tapsell.sdk");
        StringBuilder message = new StringBuilder();
        message.append("Uncaught exception on thread ");
        message.append(thread.getName());
        message.append(" - Caused by Tapsell? ");
        message.append(causedByTapsell ? "Yes" : "No");
        AdLog.log(false, 4, AdLog.tag("SentryManager"), message.toString(), null);
        if (causedByTapsell) {
            try {
                String sentryUrl = null;
                if (SdkDispatcher.getInstance().getSdkConfiguration() != null) {
                    sentryUrl = SdkDispatcher.getInstance().getSdkConfiguration().getSentryURL();
                }

                // The header is derived from the configured URL; a report goes to the configured
                // endpoint only when both the URL and the header are non-null.
                String authHeader = TaggedHolder.buildSentryAuthHeader(sentryUrl);
                Application app = this.application;
                if (sentryUrl != null && authHeader != null) {
                    SentryLevel level = SentryLevel.ERROR;
                    // getClass throws NullPointerException when the holder's target is null; the
                    // catch below then logs it and no event is sent.
                    cache.getClass();
                    SentryEventPayload payload = SdkConfig.createEventPayload(app, throwable, level);
                    SentryClient.sendEvent(app, payload, sentryUrl, authHeader);
                } else {
                    // No configured endpoint: report to the built-in fallback endpoint
                    SentryLevel level = SentryLevel.ERROR;
                    cache.getClass();
                    SentryEventPayload payload = SdkConfig.createEventPayload(app, throwable, level);
                    String fallbackAuthHeader = "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=YOUR_SENTRY_KEY";
                    // The fallback endpoint is read from the app's manifest meta-data under
                    // ERROR_REPORT_URL_KEY.
                    SentryClient.sendEvent(app, payload,
                            ManifestMetadata.getMetaString(new ManifestMetadata(new AppInfoProvider(app)), ERROR_REPORT_URL_KEY), fallbackAuthHeader);
                }
            } catch (Throwable e) {
                AdLog.error(e.getMessage(), e);
            }
        }

        // An SDK crash on a worker thread stops only at the log line: the delegate is not called,
        // so the process is not taken down by it.
        if (causedByTapsell && !thread.equals(Looper.getMainLooper().getThread())) {
            AdLog.log(false, 4, AdLog.tag("SentryManager"),
                    "Tapsell related crash on background thread. Application will continue", null);
        } else {
            Thread.UncaughtExceptionHandler handler = this.defaultHandler;
            if (handler != null) {
                // The captured handler becomes the process-wide default again before it is called,
                // so this reporter is no longer the default afterwards.
                Thread.setDefaultUncaughtExceptionHandler(handler);
                handler.uncaughtException(thread, throwable);
            }
        }
    }
}
