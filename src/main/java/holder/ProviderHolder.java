/*
 * Holds one DataProvider in a final field; a null provider throws at getClass.
 */
package holder;

import providers.DataProvider;

public final class ProviderHolder {
    public final DataProvider provider;

    public ProviderHolder(DataProvider provider) {
        provider.getClass();
        this.provider = provider;
    }
}
