// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** The status of one upload row, as sent to the measurement service. */
public class UploadStatusUpdate {
    public final int status;
    public final long rowId;
    public final Object metadata;

    public UploadStatusUpdate(int status, long rowId, Object metadata) {
        this.status = status;
        this.rowId = rowId;
        this.metadata = metadata;
    }
}
