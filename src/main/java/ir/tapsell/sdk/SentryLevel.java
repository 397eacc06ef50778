package ir.tapsell.sdk;

/** The severity a crash event is reported to Sentry with. */
public enum SentryLevel {
    ERROR("error");

    private final String value;

    SentryLevel(String value) {
        this.value = value;
    }

    /** The level as Sentry's store API names it. */
    public String getValue() {
        return value;
    }
}
