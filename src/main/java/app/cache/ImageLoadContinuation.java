/*
 * Runs one of three small actions as the body of a two-argument coroutine lambda, chosen by kind.
 * The view kinds show a bitmap or GIF drawable on an ImageView and then dispose the Coil request
 * on the view held by a DispatchLambda. Kind 0 writes a Long into MutablePreferences. invoke asks
 * create for a fresh copy bound to the given continuation, and invokeSuspend on that copy does the
 * work. No branch suspends, so each one returns Unit at once.
 */
package app.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import coil.util.CoilUtils;

import java.io.Serializable;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.tasks2.DispatchLambda;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.MutablePreferences;

// Coroutine
public final class ImageLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * One class serves three kinds. Kind 2 puts a Bitmap on the view and kind 1 puts a GIF
     * drawable on it. Kind 0 stores a Long under a preferences key in the preferences. target is not
     * final because kind 0 only receives its store in create.
     */
    public Object target;
    /**
     * Chooses the branch in invoke, create and invokeSuspend; 2 and 1 are the view kinds, and
     * every other value falls to the preferences branch.
     */
    public final int kind;
    /**
     * The Bitmap or GIF drawable for the view kinds, or the preferences key for kind 0.
     */
    public final Object payload;
    /**
     * For the view kinds, a DispatchLambda whose payload is the ImageView to dispose; for kind 0,
     * the Long to store.
     */
    public final Serializable extra;

    public ImageLoadContinuation(ImageView target, Object payload, DispatchLambda task, Continuation continuation, int kind) {
        // Arity 2 matches the receiver and continuation that invoke takes.
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = task;
    }

    /**
     * Leaves target null; only a copy made by create receives the MutablePreferences, so
     * invokeSuspend needs such a copy.
     */
    public ImageLoadContinuation(Preferences.Key key, Long value, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.payload = key;
        this.extra = value;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each branch builds a fresh copy through create and runs it at once with Unit, so the
        // work happens on the copy, not on this instance. Kind 0 needs the scope to be a
        // MutablePreferences, and kinds 1 and 2 need a CoroutineScope.
        switch (kind) {
            case 2:
                ImageLoadContinuation task = (ImageLoadContinuation) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            case 1:
                ImageLoadContinuation gifTask = (ImageLoadContinuation) create((CoroutineScope) scope, (Continuation) continuation);
                Unit gifUnit = Unit.INSTANCE;
                gifTask.invokeSuspend(gifUnit);
                return gifUnit;
            default:
                // Casting the receiver throws ClassCastException if kind 0 is invoked with
                // anything but MutablePreferences.
                ImageLoadContinuation storeTask = (ImageLoadContinuation) create((MutablePreferences) scope, (Continuation) continuation);
                Unit storeUnit = Unit.INSTANCE;
                storeTask.invokeSuspend(storeUnit);
                return storeUnit;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (kind) {
            case 2:
                return new ImageLoadContinuation((ImageView) this.target, (Bitmap) this.payload, (DispatchLambda) this.extra, continuation, 2);
            case 1:
                return new ImageLoadContinuation((ImageView) this.target, (pl.droidsonroids.gif.GifDrawable) this.payload, (DispatchLambda) this.extra, continuation, 1);
            default:
                ImageLoadContinuation continuation2 = new ImageLoadContinuation((Preferences.Key) this.payload, (Long) this.extra, continuation);
                // The edit receiver is kept as target so invokeSuspend can write into it.
                continuation2.target = value;
                return continuation2;
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        switch (kind) {
            case 2:
                kotlin.coroutines.intrinsics.CoroutineSingletons state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed outcome carries a failure, before the view is touched.
                kotlin.ResultKt.throwOnFailure(outcome);
                ((ImageView) this.target).setImageBitmap((Bitmap) this.payload);
                DispatchLambda bitmapTask = (DispatchLambda) this.extra;
                // The view disposed here is read from the DispatchLambda, not from target, so it
                // can differ from the view that just got the image.
                ImageView bitmapView = (ImageView) bitmapTask.getPayload();
                CoilUtils.dispose(bitmapView);
                return Unit.INSTANCE;

            case 1:
                state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(outcome);
                ((ImageView) this.target).setImageDrawable((pl.droidsonroids.gif.GifDrawable) this.payload);
                DispatchLambda task = (DispatchLambda) this.extra;
                ImageView gifView = (ImageView) task.getPayload();
                CoilUtils.dispose(gifView);
                return Unit.INSTANCE;

            default:
                state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(outcome);
                ((MutablePreferences) this.target).set((Preferences.Key) this.payload, (Long) this.extra);
                return Unit.INSTANCE;
        }
    }
}
