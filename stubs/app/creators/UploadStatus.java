// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package app.creators;

/** How one sGTM upload ended, with the code sent to the measurement service. */
public enum UploadStatus {
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    private final int code;

    UploadStatus(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
