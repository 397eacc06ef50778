/*
 * Reports session statistics as a one-entry map that holds the session count.
 */
package app.session;

import java.util.Collections;
import java.util.Map;

import stats.SessionStats;

public final class SessionCountProvider implements SessionStats {

    public final ir.tapsell.mediation.sentry.SentryHolder analytics;
    public final SessionCounter sessionProvider;

    public SessionCountProvider(SessionCounter sessionProvider, ir.tapsell.mediation.sentry.SentryHolder analytics) {
        sessionProvider.getClass();
        this.sessionProvider = sessionProvider;
        this.analytics = analytics;
    }

    @Override
    public final Map getStats() {
        // getSessionNumber is offset by one, so a value of 0 is reported as 1. The returned map is
        // an immutable singleton.
        Map map = Collections.singletonMap("Session Count", Integer.valueOf(sessionProvider.getSessionNumber() + 1));
        map.getClass();
        return map;
    }
}
