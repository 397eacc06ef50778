/*
 * createEventPayload fills a SentryEventPayload with a random id, a timestamp in seconds, the
 * level, the message and the release. It adds one exception entry for each throwable in the cause
 * chain, each with its stack frames, plus tags naming the SDK, app and device.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Build;

import ir.tapsell.sdk.sentry.model.SentryEventPayload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Builds the crash events the legacy SDK reports to Sentry. */
public final class SdkConfig {
    /** The legacy SDK's version, reported with each event. */
    public static final String SDK_VERSION = "4.9.15";

    /**
     * An event for throwable: its class and message, the frames of it and of each cause (innermost
     * first, as Sentry lists them), and the device and app it happened on.
     */
    public static SentryEventPayload createEventPayload(Context context, Throwable throwable, SentryLevel level) {
        SentryEventPayload payload = new SentryEventPayload();
        // A random UUID with its hyphens removed, which leaves 32 hex characters.
        payload.eventId = UUID.randomUUID().toString().replace("-", "");
        // Seconds with a millisecond fraction: 1500 ms becomes 1.5.
        payload.timestamp = System.currentTimeMillis() / 1000.0;
        payload.level = level.getValue();
        payload.platform = "java";
        // String.valueOf turns a null message into the text "null".
        payload.message = String.valueOf(throwable.getMessage());
        payload.release = SDK_VERSION;

        List<SentryEventPayload.ExceptionModel> exceptions = new ArrayList<>();
        for (Throwable current = throwable; current != null; current = current.getCause()) {
            SentryEventPayload.ExceptionModel exception = new SentryEventPayload.ExceptionModel();
            exception.type = current.getClass().getSimpleName();
            // getPackage() can be null, and then the module is left empty.
            exception.module = current.getClass().getPackage() == null ? "" : current.getClass().getPackage().getName();
            exception.value = current.getMessage();
            List<SentryEventPayload.FrameModel> frames = new ArrayList<>();
            StackTraceElement[] trace = current.getStackTrace();
            // Sentry wants the frames oldest first.
            for (int index = trace.length - 1; index >= 0; index--) {
                SentryEventPayload.FrameModel frame = new SentryEventPayload.FrameModel();
                frame.module = trace[index].getClassName();
                frame.function = trace[index].getMethodName();
                frame.filename = trace[index].getFileName();
                // Java gives a negative line number when it is unknown, and -2 for native frames.
                frame.lineno = trace[index].getLineNumber();
                frames.add(frame);
            }
            exception.stacktrace = new SentryEventPayload.StacktraceModel();
            exception.stacktrace.frames = frames;
            // Inserting at the front reverses the chain: A caused by B caused by C gives [C, B,
            // A].
            exceptions.add(0, exception);
            // Stops a throwable whose getCause returns the throwable itself, which would otherwise
            // loop here forever.
            if (current.getCause() == current) {
                break;
            }
        }
        payload.exception = new SentryEventPayload.ExceptionValues();
        payload.exception.values = exceptions;

        // A LinkedHashMap keeps the tags in insertion order.
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put("sdkVersion", SDK_VERSION);
        tags.put("appPackageName", context.getPackageName());
        tags.put("deviceModel", Build.MODEL);
        tags.put("deviceManufacturer", Build.MANUFACTURER);
        // The API level number, such as "33", not the release name.
        tags.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        payload.tags = tags;
        return payload;
    }
}
