/*
 * Plain fields that Gson maps to the JSON keys named in their SerializedName annotations, so
 * renaming a Java field keeps the JSON the same while editing an annotation string changes it. An
 * event nests its exceptions under exception.values, and each exception holds a stacktrace whose
 * frames carry module, function, file name and line number.
 */
package ir.tapsell.sdk.sentry.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** A crash event sent to Sentry, in the shape of its store API. */
public final class SentryEventPayload {
    /**
     * event_id is the only key here that differs from its field name; every other key matches the
     * field as written.
     */
    @SerializedName("event_id")
    public String eventId;

    /** Seconds since the epoch. */
    @SerializedName("timestamp")
    public double timestamp;

    @SerializedName("level")
    public String level;

    @SerializedName("platform")
    public String platform;

    @SerializedName("message")
    public String message;

    @SerializedName("release")
    public String release;

    @SerializedName("exception")
    public ExceptionValues exception;

    @SerializedName("tags")
    public Map<String, String> tags;

    /** The chain of exceptions, innermost cause first. */
    public static final class ExceptionValues {
        @SerializedName("values")
        public List<ExceptionModel> values;
    }

    public static final class ExceptionModel {
        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public String value;

        @SerializedName("module")
        public String module;

        @SerializedName("stacktrace")
        public StacktraceModel stacktrace;
    }

    public static final class StacktraceModel {
        /** Oldest call first. */
        @SerializedName("frames")
        public List<FrameModel> frames;
    }

    public static final class FrameModel {
        @SerializedName("module")
        public String module;

        @SerializedName("function")
        public String function;

        @SerializedName("filename")
        public String filename;

        /**
         * A primitive int is always written, as 0 when never set, whereas Gson by default leaves
         * out null object fields.
         */
        @SerializedName("lineno")
        public int lineno;
    }
}
