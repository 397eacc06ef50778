// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** Told how one sGTM upload ended: the HTTP status, the error if any, and the body. */
public interface UploadResultListener {
    void onUploadResult(int responseCode, Throwable error, byte[] body);
}
