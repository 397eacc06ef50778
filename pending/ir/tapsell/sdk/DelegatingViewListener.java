package ir.tapsell.sdk;

import ir.tapsell.sdk.advertiser.views.ViewListener;

/**
 * Keeps the dialog it was given. It implements no ViewListener methods itself.
 */
public final class DelegatingViewListener implements ViewListener {
    public final NativeVideoDialog delegate;

    public DelegatingViewListener(NativeVideoDialog delegate) {
        this.delegate = delegate;
    }
}
