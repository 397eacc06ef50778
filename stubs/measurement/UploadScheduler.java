// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** Runs the sGTM uploads of one measurement runtime. */
public class UploadScheduler {
    public final MeasurementRuntime runtime;

    public UploadScheduler(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** Checks that the caller is on the measurement worker thread. */
    public void verifyThread() {
    }
}
