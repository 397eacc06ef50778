package app.creators;

/** A component of the measurement service: it runs in the service's runtime and is initialized once before use. */
public abstract class BaseComponent {
    public final Object runtime;
    public final ServiceBase gateway;
    private boolean initialized;

    protected BaseComponent(ServiceBase gateway) {
        this.gateway = gateway;
        this.runtime = gateway.runtime();
    }

    /** Initializes the component; a second call is refused. */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
    }

    /** What the component lets go of when the service stops. */
    public abstract void release();

    /** Throws unless the component was initialized. */
    public final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Throws unless the component has its runtime. */
    public final void validate() {
        AppRuntime.ensureInitialized(runtime);
    }
}
