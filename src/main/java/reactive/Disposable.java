package reactive;

/** A resource or subscription that can be disposed once. */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
