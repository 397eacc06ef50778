package app.support;

/** Told once a request has finished. */
public interface Callback {
    void onFinished();
}
