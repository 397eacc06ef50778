/*
 * Turns the sentryReportEnabled setting into either a periodic report task or a cancellation of
 * the work named tapsell_sentry_report, using the given SessionStorage for both.
 */
package app.sentry;

import app.dispatch2.CommonUtils;
import app.tasks.TaskSpec;

import jobs.SessionStorage;

import app.advertising.Duration;

public final class SentryReportScheduler {
    public final SentryEndpoints context;
    public final SessionStorage scheduler;

    public SentryReportScheduler(SentryEndpoints context, SessionStorage fetchService) {
        this.context = context;
        this.scheduler = fetchService;
    }

    public final void schedule() {
        // Reporting stays off unless the setting is present and true.
        boolean enabled = this.context.settings.getBoolean("sentryReportEnabled", false);

        SessionStorage dispatcher = this.scheduler;
        if (enabled) {
            // The interval defaults to seven days when sentryReportInterval is missing, and is
            // wrapped in a TaskSpec with the number 2.
            Duration delay = this.context.settings.getTimeSpan("sentryReportInterval", CommonUtils.daysToDuration(7L));
            dispatcher.schedulePeriodic(new TaskSpec(delay, 2));
        } else {
            dispatcher.cancel("tapsell_sentry_report");
        }
    }

}
