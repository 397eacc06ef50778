package ir.tapsell.sdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;
import signals.SignalSubject;

/** Shared statics: signal subscription, the background executor, url checks and safe-parcel writing. */
public final class s0_2 {

    private static ExecutorService executor;

    /** The queue holder that runs the ad networks' initialization tasks, made on first use. */
    public static app.dispatch2.AdapterInitQueueHolder g;

    private s0_2() {
    }

    /** Subscribes onValue to every value the signal emits. */
    public static <T> void v(SignalSubject<?> signal, Function1<? super T, ?> onValue) {
        ViewUtils.subscribe(signal, onValue);
    }

    /** Runs the action on the main thread. */
    public static void v(SignalSubject<?> scheduler, Runnable action) {
        ViewUtils.post(action);
    }

    /** The executor the legacy SDK runs its background work on. */
    public static synchronized ExecutorService J() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static boolean u(String value) {
        return ViewUtils.isNotEmpty(value);
    }

    public static int W(Parcel parcel, int headerId) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    /** Writes the header of a field whose value of size bytes follows. */
    public static void V(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void S(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void P(Parcel parcel, int id, IBinder value) {
        SafeParcelWriter.writeIBinder(parcel, id, value, false);
    }

    public static <T extends Parcelable> void T(Parcel parcel, int id, T[] value, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, value, flags, false);
    }

    public static void M(int id, Bundle value, Parcel parcel) {
        SafeParcelWriter.writeBundle(parcel, id, value, false);
    }

    public static void R(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void X(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** Closes the closeable after a block that ended with cause (null when it ended well), keeping cause first. */
    public static void j(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
