// Stand-in for the measurement runtime of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members the app receiver (com.telbelix.photon.audioinaec.b_2, default
// kind) reads. Only the library builds a runtime, so nothing in the program runs this.
package app.creators;

/** The measurement runtime: its log, its remote config and its worker. */
public class AppRuntime {
    public android.content.Context context;
    public final Logger logger = new Logger();
    public final RemoteConfig config = new RemoteConfig();
    public final Dispatcher2 dispatcher = new Dispatcher2();
    public final UploadDispatcher uploadDispatcher = new UploadDispatcher(this);

    /** Throws when a runtime part is missing. */
    public static void ensureInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
