/*
 * Immutable pair of an IabHelper and an OnIabSetupFinishedListener, both set once at construction
 * and exposed as final fields.
 */
package ir.melderel.billingclient;

public final class IabSetupHolder {
    public final IabHelper iabHelper;
    public final IabHelper.OnIabSetupFinishedListener setupListener;

    public IabSetupHolder(IabHelper iabHelper, IabHelper.OnIabSetupFinishedListener setupListener) {
        this.iabHelper = iabHelper;
        this.setupListener = setupListener;
    }
}
