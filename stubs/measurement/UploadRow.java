// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** One queued sGTM upload: its row id and the metadata sent back with its status. */
public class UploadRow {
    public final long rowId;
    public final Object metadata;

    public UploadRow(long rowId, Object metadata) {
        this.rowId = rowId;
        this.metadata = metadata;
    }
}
