// Stand-in for the remote config of play-services-measurement's runtime (see AppRuntime): only the members the
// app receiver reads.
package app.creators;

/** The runtime's switches; with no overrides on this host, each switch reads its default. */
public final class RemoteConfig {
    /** Whether the app receiver acts on the triggers-available broadcast. */
    public static final Flag TRIGGERS_ENABLED = new Flag(true);

    public boolean isEnabled(String appId, Flag flag) {
        return flag.defaultValue;
    }

    /** A switch with its default value. */
    public static final class Flag {
        final boolean defaultValue;

        Flag(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
