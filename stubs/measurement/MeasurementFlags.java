// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** Measurement flags the upload code reads. */
public final class MeasurementFlags {
    private MeasurementFlags() {
    }

    /** A flag with its default value; this host has no flag overrides, so the default is read. */
    public static final class Flag {
        private final Object defaultValue;

        Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object read(Object override) {
            return override != null ? override : defaultValue;
        }
    }

    /** Comma-separated HTTP codes after which an upload is retried later. */
    public static final Flag retryableResponseCodes = new Flag("404,429,503,504");
}
