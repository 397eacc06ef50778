/*
 * Holds a NativeVideoDialog as a VolumeListener and adds no behaviour of its own.
 */
package ir.tapsell.sdk;


public final class DelegatingViewListener implements VolumeListener {
    public final NativeVideoDialog delegate;

    public DelegatingViewListener(NativeVideoDialog delegate) {
        this.delegate = delegate;
    }
}
