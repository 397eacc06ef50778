/*
 * Groups many unrelated callbacks behind one class, with the int a choosing the behaviour where a
 * method has more than one. The transformers turn messaging events into protobuf bytes or session
 * events into JSON bytes. The Task continuations handle Crashlytics enqueue results and messaging
 * registration bundles, the component factory builds session objects, and c looks up optional
 * media extractor constructors. extract and onFailure ignore a, and the static helpers only
 * assemble a message and throw. No state is shared beyond a, which is fixed at construction.
 */
package com.google.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;


import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.Transformer;
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.FirebaseCrashlyticsAccess;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.ProtoEncoderAccess;
import com.google.firebase.sessions.FirebaseSessionsRegistrarAccess;
import com.google.gson.JsonSyntaxException;
import com.squareup.moshi.JsonDataException;


import errors.Guard;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import androidx.media3.extractor.Extractor;

import ir.tapsell.mediation.core.internal.TapsellException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import kotlin.text.Charsets;


public final class h_2 implements Transformer, OnFailureListener, Continuation, TransportScheduleCallback, ComponentFactory, VersionExtractor<Context> {

    // Selects which of the callback behaviours this instance provides
    public final int a;

    public h_2(int kind)
    {
        this.a = kind;
    }

    /**
     * Returns the installer package name after passing it through FirebaseAppAccess.safeValue.
     * When the package manager reports no installer, it returns an empty string instead.
     */
    @Override
    public String extract(Context context) {
        String str;
        PackageManager packageManager = context.getPackageManager();
        String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            str = FirebaseAppAccess.safeValue(installerPackageName);
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public Object apply(Object input) {
        switch (a) {
            // Kind 6 encodes the event with the messaging protobuf encoder into an in-memory
            // stream. getClass() throws NullPointerException at once if no encoder is returned. A
            // caught IOException is dropped, so whatever bytes were written up to that point are
            // returned.
            case 6: {
                MessagingClientEventExtension event = (MessagingClientEventExtension) input;
                ProtobufEncoder typedHolder = ProtoEncoderAccess.encoder();
                typedHolder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    typedHolder.encode(event, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                byte[] bytes = byteArrayOutputStream.toByteArray();
                return bytes;
            }
            // Every other kind encodes the session event to a JSON string, logs its event type and
            // returns the string's UTF-8 bytes. The getClass() call fails fast if the encoding is
            // null.
            default: {
                SessionEvent sessionEvent = (SessionEvent) input;
                String json = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(sessionEvent);
                json.getClass();
                Log.d("FirebaseSessions", "Session Event Type: " + sessionEvent.getEventType().name());
                Charset charset = Charsets.UTF_8;
                byte[] bytes = json.getBytes(charset);
                return bytes;
            }
        }
    }

    /**
     * Scheduling results are ignored for every kind, including a failure passed in as exception.
     */
    @Override
    public void onSchedule(Exception exception) {
    }

    // Looks up an optional media extension extractor's constructor by reflection
    public Constructor c() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (a) {
            // Kind 16 first calls FlacLibrary.isAvailable by reflection. It returns null unless
            // that call yields Boolean.TRUE, so callers must treat null as the extension being
            // absent. Otherwise it returns the FlacExtractor constructor that takes an int.
            case 16:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                            .getConstructor(int.class);
                }
                return null;
            // Any other kind returns the no-argument MidiExtractor constructor. A missing class
            // surfaces as ClassNotFoundException rather than as null.
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class)
                        .getConstructor();
        }
    }

    /**
     * Each static helper from here down builds an exception and throws it, so none of them ever
     * returns normally.
     */
    public static void d() {
        throw new UnsupportedOperationException();
    }

    /**
     * The message is the caller's builder text followed by length. For example, a builder holding
     * "Invalid size: " and a length of 7 give "Invalid size: 7".
     */
    public static void e(int length, StringBuilder builder) {
        builder.append(length);
        String message = builder.toString();
        message = message.toString();
        throw new IllegalArgumentException(message);
    }

    public static void f(Object value, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value.toString());
        String message = builder.toString();
        throw new JsonSyntaxException(message);
    }

    /**
     * The message reads prefix, object, " at path ", reader. For example, g("x", "Unexpected ",
     * "$.a") throws with "Unexpected x at path $.a".
     */
    public static void g(Object object, String message, Object reader) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(object);
        builder.append(" at path ");
        builder.append(reader);
        message = builder.toString();
        throw new JsonDataException(message);
    }

    /**
     * The message joins prefix, token, second and third in that order. A null argument appears as
     * the text null.
     */
    public static void h(Object token, String prefix, Object second, Object third) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(token);
        builder.append(second);
        builder.append(third);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void i(String message) {
        throw new RuntimeException(message);
    }

    /**
     * cause is kept as the RuntimeException's cause, so its stack trace stays attached.
     */
    public static void j(String message, Object token, Throwable cause) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(token);
        message = builder.toString();
        throw new RuntimeException(message, cause);
    }

    /**
     * The caller's builder is appended to in place, not copied, before the message is taken from
     * it.
     */
    public static void k(StringBuilder builder, Object token1, Object token2) {
        builder.append(token1);
        builder.append(token2);
        String message = builder.toString();
        throw new JsonDataException(message);
    }

    public static void l(StringBuilder builder, Object token, Throwable cause) {
        builder.append(token);
        String message = builder.toString();
        throw new JsonSyntaxException(message, cause);
    }

    public static void m(Object token, String prefix, Object second) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(token);
        builder.append(second);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * TapsellException is thrown through sneakyThrow so that n does not have to declare it. The
     * caught exception is rethrown unchanged, and the throw before the call is never reached
     * because sneakyThrow throws itself.
     */
    public static void n(String message) {
        try {
            throw new TapsellException(message);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Kind 19 builds through FirebaseSessionsRegistrar.b and any other kind through .a. The
        // container must be a ComponentContainer.
        switch (a) {
            case 19:
                Object obj = FirebaseSessionsRegistrarAccess.sessionGenerator(componentContainer);
                return obj;
            default:
                Object obj2 = FirebaseSessionsRegistrarAccess.sessions(componentContainer);
                return obj2;
        }
    }

    /**
     * Every failure is forwarded to the Crashlytics settings-fetch handler, whatever the kind.
     */
    @Override
    public void onFailure(Exception exception) {
        FirebaseCrashlyticsAccess.onSettingsFetchFailure(exception);
    }

    @Override
    public Object then(Task task) throws IOException {
        switch (a) {
            // Kind 2 reports whether a Crashlytics report was enqueued. On success it deletes the
            // report file and returns true even if the delete fails; that failure is only logged
            // as a warning. On failure it logs the task's exception and returns false.
            case 2:
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId result = (CrashlyticsReportWithSessionId) task.getResult();
                    Logger logger = Logger.getLogger();
                    logger.d("Crashlytics report successfully enqueued to DataTransport: " + result.getSessionId());
                    File file = result.getReportFile();
                    if (file.delete()) {
                        logger.d("Deleted report file: " + file.getPath());
                    } else {
                        String str = "Crashlytics could not delete report file: " + file.getPath();
                        logger.w(str, null);
                    }
                    return true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }

            // Kinds 3 and 4 return fixed values without reading the task.
            case 3:
                return 403;
            case 4:
                return -1;
            default:
                // getResult(IOException.class) rethrows an IOException from a failed task as is.
                // Other failures arrive wrapped in a RuntimeException.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                String str2 = "unregistered";
                if (bundle != null) {
                    // Keys are checked in order: registration_id wins, then the unregistered
                    // value, then error. For example, {error: RST} raises INSTANCE_ID_RESET, and
                    // any other error text is raised unchanged. A bundle with none of the three
                    // keys is logged and raises SERVICE_NOT_AVAILABLE.
                    String string = bundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String string2 = bundle.getString(str2);
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = bundle.getString("error");
                    if ("RST".equals(string3)) {
                        Guard.raise("INSTANCE_ID_RESET");
                    } else if (string3 != null) {
                        Guard.raise(string3);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        Guard.raise("SERVICE_NOT_AVAILABLE");
                    }
                } else {
                    // A null bundle is treated as the service being unavailable.
                    Guard.raise("SERVICE_NOT_AVAILABLE");
                }
                // This is reached only if Guard.raise returns instead of throwing.
                return null;
        }
    }

    public h_2(Object owner, int kind) {
        this.a = kind;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the throwable propagates with its real
        // type.
        throw (T) thrown;
    }
}
