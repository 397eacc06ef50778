package util;

/** Small helpers: numeric ones of the drawing code, dp conversion and string building. */
public final class JsonWriterHelper {
    private JsonWriterHelper() {
    }

    /**
     * Maps an animation fraction onto a range that runs the other way from the fraction:
     * (end - fraction) * span + start, so end 1 and fraction 0.25 give three quarters of the span.
     */
    public static float remap(float end, float fraction, float span, float start) {
        return (end - fraction) * span + start;
    }

    /** first followed by the text of second. */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Appends value and then suffix to builder, and returns the whole text. */
    public static String appendWithSuffix(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** dp in pixels on the screen the dialog shows on. */
    public static float dpToPx(android.app.Dialog dialog, int dp) {
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp,
                dialog.getContext().getResources().getDisplayMetrics());
    }

    /** A builder holding prefix, value and suffix, for the caller to go on appending. */
    public static StringBuilder buildMessage(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
