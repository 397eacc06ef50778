package ir.tapsell.sdk;

import android.net.Uri;

import app.providers.Provider2;
import app.sentry.SentryEndpoints;
import app.tasks.ConfigStore;

/** Holds a target for a kind: kind 23 provides the error reporting's SentryEndpoints from a ConfigStore provider; others just hold their target. */
public final class TaggedHolder implements Provider2 {
    public Object target;
    public final int kind;
    public final boolean flag;

    public TaggedHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.flag = false;
    }

    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T get() {
        if (kind == 23) {
            ConfigStore config = ((Provider2) target).get();
            return (T) new SentryEndpoints(config);
        }
        return (T) target;
    }

    /** The X-Sentry-Auth header for a Sentry DSN, or null when the DSN carries no key. */
    public static String buildSentryAuthHeader(String dsn) {
        if (dsn == null) {
            return null;
        }
        String key = Uri.parse(dsn).getUserInfo();
        if (key == null || key.isEmpty()) {
            return null;
        }
        int colon = key.indexOf(':');
        if (colon >= 0) {
            key = key.substring(0, colon);
        }
        return "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=" + key;
    }
}
