package injection;

import com.google.firebase.inject.Provider;

/**
 * Specifies Components which wish to be injected with a provider
 */
public interface ProviderInjector {
    /**
     * Called to hand this component its provider before it is used.
     */
    void setProvider(Provider provider);
}
