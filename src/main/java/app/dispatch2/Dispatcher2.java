/*
 * A single class plays many unrelated roles, chosen by the constructor that built it, which
 * records a number in `kind` and fills the untyped slots `primary` and `secondary`. Methods cast
 * those slots to the types they expect, so each method works only on an instance built for its
 * role; otherwise a ClassCastException results. The roles include forwarding ad events to a
 * computation executor, chaining single-value observers, a Crashlytics settings continuation,
 * provider factories, fan-out of fragment lifecycle callbacks, per-key deferred gates, and an int
 * slot table kept in step with a list of spans. A few methods (`onSubscribe`, `get`, `onError`,
 * `onSuccess`) switch on `kind` to pick between variants; the rest assume one fixed layout of the
 * slots.
 */
package app.dispatch2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentDispatchAccess;
import androidx.fragment.app.FragmentLifecycleCallbacksDispatcher;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase_Impl;

import app.tasks.StoreBuckets;
import app.tasks.TapsellDispatch;
import app.tasks.WorkerManagerInitChecker;
import app.tasks.TaskCallbackAction;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsControllerAccess;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.crashlytics.internal.settings.Settings;
import billboard.BillboardCourier;

import logging.AdLog;

import adformat.AdListener;
import ir.tapsell.sdk.AdRepositoryHelper;
import ir.tapsell.sdk.NativeVideoAdRenderer;
import ir.tapsell.sdk.PlayerState;
import ir.tapsell.sdk.nativeads.views.videoplayer.TapsellNativeVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ranges.Span;

import mediator.MediatorComponent;
import app.ads.actions.AdEventAction;
import app.ads.actions.AdMessageAction;
import app.ads.actions.AdNetworkRegistry;

import app.advertising.DeferredGate;
import billboard.BillboardController;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViewAccess;
import errors.Failures;
import time.TimeProvider;
import app.collections.MutableStore;
import app.context.ContextHolder;
import reactive.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import disposal.DisposableHelper;
import app.holders.ConsumerHolder;

import app.install.ActionRunnable;

import app.providers.Provider2;
import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;
import app.reactive.SingleObserver;
import app.requests.RequestHandler;
import app.results.ResultHolder;
import com.google.android.gms.common.api.ApiException;
import app.storage.KeyValueStorage;
import app.support.Callback;
import app.support.DispatchHolder;
import app.support.RequestState;
import app.sync.SetHolder;
import com.google.android.gms.tasks.Tasks;

public final class Dispatcher2 implements SingleObserver, app.providers.Provider2, SuccessContinuation, AdListener, Callback, app.state.StateListener, app.storage.StoreListener, OnCompleteListener {
    /**
     * Read only by the switch-based methods; each constructor sets it, some from a caller-supplied
     * number.
     */
    public int kind;
    /**
     * What these hold depends on the constructor; a constructor that does not assign one leaves it
     * null.
     */
    public Object primary, secondary;

    @Override
    public void onAdImpression() {
        // Sends the component in `primary` and the string in `secondary` to the computation
        // executor with event code 3; `onAdClicked` uses code 2 for the same action type.
        TapsellDispatch.executeOnComputation(new AdEventAction((MediatorComponent) this.primary, (String) this.secondary, 3));
    }

    public void onPlayerPrepared(TapsellNativeVideoPlayer tapsellNativeVideoPlayer) {
        // `secondary` must hold the renderer here; the player itself is passed in.
        NativeVideoAdRenderer renderer = (NativeVideoAdRenderer) this.secondary;
        // With no underlying player, nothing happens: neither the duration nor the view state is
        // touched.
        if (tapsellNativeVideoPlayer.hasPlayer()) {
            renderer.adModel.setVideoDuration(tapsellNativeVideoPlayer.getDuration());
            renderer.updateViewState(PlayerState.PLAYING);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kind 3 passes the subscription on to the downstream observer in `primary`; every other
        // kind stores it in the AtomicReference in `primary` through the helper.
        switch (this.kind) {
            case 3:
                ((SingleObserver) this.primary).onSubscribe(disposable);
                return;
            default:
                DisposableHelper.replace((AtomicReference) this.primary, disposable);
                return;
        }
    }

    @Override
    public void onAdClicked() {
        // Same path as an impression, with code 2.
        TapsellDispatch.executeOnComputation(new AdEventAction((MediatorComponent) this.primary, (String) this.secondary, 2));
    }

    @Override
    public void onFinished() {
        RequestState requestState = (RequestState) this.primary;
        // The flag is cleared outside the lock; only `pending` is guarded by `requestState.lock`.
        requestState.running = false;
        synchronized (requestState.lock) {
            requestState.pending = null;
        }
        // Callbacks chain through `secondary`; a null next callback ends the chain after this
        // state is reset.
        Callback next = (Callback) this.secondary;
        if (next == null) {
            return;
        }
        next.onFinished();
    }

    @Override
    public Task then(Object obj) {
        // Runs as a continuation of the settings task; `secondary` is the object the Crashlytics
        // access helper reads the controller and on-demand flag from, and `primary` is a string
        // sent with reports only in on-demand mode.
        Settings parsedItem = (Settings) obj;
        Object settingsTask = this.secondary;
        Object crashlyticsController = CrashlyticsControllerAccess.controllerOf(settingsTask);
        String str = null;
        // Null settings finish the returned task with a null result, without logging analytics
        // events or sending reports.
        if (parsedItem == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        Task reportTask = CrashlyticsControllerAccess.logAnalyticsAppExceptionEvents(crashlyticsController);
        SessionReportingCoordinator reportManager = CrashlyticsControllerAccess.reportingCoordinator(crashlyticsController);
        CrashlyticsWorker prefsHolder = CrashlyticsControllerAccess.commonWorker(crashlyticsController);
        // `str` stays null unless on-demand mode is set, so report sending gets a null string in
        // the normal case.
        if (CrashlyticsControllerAccess.isOnDemand(settingsTask)) {
            str = (String) this.primary;
        }
        // The combined task completes once both the analytics-event task and the report-sending
        // task finish, and fails if either fails.
        return Tasks.whenAll((List) Arrays.asList(reportTask, reportManager.sendReports(prefsHolder, str)));
    }

    @Override
    public void set(Object obj) {
        String str = (String) obj;
        // Null check: a null key throws NullPointerException before anything is stored.
        str.getClass();
        ((KeyValueStorage) this.secondary).putValue(str, (String) this.primary);
    }

    @Override
    public void onAdFailed(String str) {
        // Forwards the failure message with code 1, along with the component and string held in
        // the slots.
        TapsellDispatch.executeOnComputation(new AdMessageAction((MediatorComponent) this.primary, (String) this.secondary, str, 1));
    }

    @Override
    public Object get() {
        // Each call builds a new object and asks the inner providers again; kind 4 and kind 5 read
        // their context holder and provider from opposite slots.
        switch (this.kind) {
            case 4:
                Context context = (Context) ((ContextHolder) this.primary).context;
                ApplicationInfoHelper infoHelper = (ApplicationInfoHelper) ((Provider2) this.secondary).get();
                return new GoogleServicesHelper(context, infoHelper);
            case 5:
                StoreBuckets storeBuckets = (StoreBuckets) ((Provider2) this.primary).get();
                Context context1 = (Context) ((ContextHolder) this.secondary).context;
                return new WorkerManagerInitChecker(storeBuckets, context1);
            default:
                AdRepositoryHelper repository = (AdRepositoryHelper) ((Provider2) this.primary).get();
                // Here `secondary` must be a TaskDispatcher acting as the time source's provider.
                TimeProvider timeSource = (TimeProvider) ((TaskDispatcher) this.secondary).get();
                return new ir.tapsell.mediation.clock.ClockProvider(repository, timeSource);
        }
    }

    @Override
    public void onError(Throwable th) {
        // Errors go to the observer in `primary` for kind 3 and to the one in `secondary` for any
        // other kind.
        switch (this.kind) {
            case 3:
                ((SingleObserver) this.primary).onError(th);
                return;
            default:
                ((SingleObserver) this.secondary).onError(th);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 3 runs the consumer on the value first; only if it returns normally is the value
        // passed downstream.
        switch (this.kind) {
            case 3:
                SingleObserver observer = (SingleObserver) this.primary;
                try {
                    ((Consumer) ((ConsumerHolder) this.secondary).consumer).accept(obj);
                } catch (Throwable th) {
                    // Fatal errors are rethrown here; any other throwable from the consumer
                    // becomes `onError`, and `onSuccess` is then skipped.
                    Exceptions.throwIfFatal(th);
                    observer.onError(th);
                    return;
                }
                observer.onSuccess(obj);
                return;
            default:
                ((SingleObserver) this.secondary).onSuccess(obj);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        SetHolder setHolder = (SetHolder) this.primary;
        TaskCompletionSource completionSource = (TaskCompletionSource) this.secondary;
        // Once the task completes, its completion source is removed from the holder's pending
        // collection under the holder's lock.
        synchronized (setHolder.lock) {
            setHolder.pendingTasks.remove(completionSource);
        }
    }

    public Dispatcher2(String str, AdLog adLog, ResultHolder resultHolder) {
        this.kind = 22;
        this.secondary = str;
        this.primary = adLog;
    }

    /**
     * Kind 0: the database sits in `primary` and an inserter bound to the same database sits in
     * `secondary`.
     */
    public Dispatcher2(WorkDatabase_Impl workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        this.secondary = new EntityInserter(workDatabase, 3);
    }

    public Dispatcher2(ArrayList arrayList) {
        int capacity;
        this.kind = 1;
        // The capacity is Kotlin's map capacity for the list size, but never below 16; for 3 keys
        // that gives 5, raised to 16, and for 30 keys it gives 41. Items are cast to String, so a
        // non-String item throws.
        LinkedHashMap linkedHashMap = new LinkedHashMap((capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 10))) >= 16 ? capacity : 16);
        for (Object obj : arrayList) {
            // Each key gets its own gate; a repeated key replaces the earlier gate, leaving one
            // gate per distinct key.
            linkedHashMap.put((java.lang.String) obj, new DeferredGate());
        }
        this.primary = linkedHashMap;
        // The shared gate, opened by `markDone` once every per-key gate is open and used by
        // `runForKey` for unknown keys.
        this.secondary = new DeferredGate();
    }

    public Dispatcher2(Object obj, int i) {
        // Only `secondary` is set; `primary` stays null.
        this.kind = i;
        this.secondary = obj;
    }

    public Dispatcher2(FragmentManager fragmentManager) {
        this.kind = 2;
        // The copy-on-write list lets the dispatch loops iterate while callbacks register or
        // unregister; `secondary` is the manager passed to every callback.
        this.primary = new CopyOnWriteArrayList();
        this.secondary = fragmentManager;
    }

    public Dispatcher2(AdNetworkRegistry adNetworkRegistry) {
        this.kind = 17;
        // Null check: a null registry throws before any field is set.
        adNetworkRegistry.getClass();
        this.primary = adNetworkRegistry;
        this.secondary = new LinkedHashMap();
    }

    public Dispatcher2(BillboardController billboardController) {
        this.kind = 24;
        // Null check, as above; `secondary` starts as an empty insertion-ordered map.
        billboardController.getClass();
        this.primary = billboardController;
        this.secondary = new LinkedHashMap();
    }

    public Dispatcher2(String[] strArr, RequestHandler requestHandler) {
        this.kind = 14;
        this.secondary = requestHandler;
        this.kind = 14;
        // Null check on the array before it is stored in `primary`.
        strArr.getClass();
        this.primary = strArr;
    }

    /**
     * The first argument goes to `primary` and the second object to `secondary`; the
     * three-argument constructor below uses the opposite order.
     */
    public Dispatcher2(Object obj, int i, Object obj2, boolean z) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public Dispatcher2(TaskCallbackAction action, ActionRunnable actionRunnable, TaskCallbackAction otherAction) {
        this.kind = 8;
        this.primary = action;
        this.secondary = actionRunnable;
    }

    /**
     * The first argument goes to `secondary` and the last to `primary`.
     */
    public Dispatcher2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public Dispatcher2(BillboardCourier messaging, TaskDispatcher taskDispatcher) {
        this.kind = 26;
        // Only the dispatcher is null-checked; the courier may be null.
        taskDispatcher.getClass();
        this.primary = messaging;
        this.secondary = taskDispatcher;
    }

    public Dispatcher2(int i, boolean z) {
        // Both slots stay null.
        this.kind = i;
    }

    public Dispatcher2(int i) {
        this.kind = i;
        // Kind 23 uses two synchronized weak-keyed maps, so entries do not keep their keys
        // reachable; `completeAll` snapshots them under their own monitors. Any other kind gets
        // two MutableStore instances.
        switch (i) {
            case 23:
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            default:
                this.primary = new MutableStore();
                this.secondary = new MutableStore();
                return;
        }
    }

    public void completeAll(boolean all, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        Map map = (Map) this.primary;
        // Each map is copied while holding its own monitor, and then the copy is walked without
        // the lock, so callbacks triggered below cannot deadlock on or mutate the live map.
        synchronized (map) {
            hashMap = new HashMap(map);
        }
        Map map2 = (Map) this.secondary;
        synchronized (map2) {
            hashMap2 = new HashMap(map2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // An entry is selected when `all` is true or its Boolean value is true; the first
            // selected entry in the first map hands off to `Failures.raise` and returns, so the
            // second map is then not processed.
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                Failures.raise();
                return;
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            // Each selected completion source fails with an ApiException carrying `status`;
            // `trySetException` leaves already completed sources unchanged.
            if (all || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    /**
     * Keeps an int table in `primary` in which -1 marks an empty slot; on return the table has an
     * index `i`.
     */
    public void ensureCapacity(int i) {
        int[] iArr = (int[]) this.primary;
        if (iArr == null) {
            // The first allocation has max(i, 10) + 1 slots, all -1: `ensureCapacity(3)` gives 11
            // slots and `ensureCapacity(25)` gives 26.
            int[] iArr2 = new int[Math.max(i, 10) + 1];
            this.primary = iArr2;
            Arrays.fill(iArr2, -1);
            return;
        } else if (i < iArr.length) {
            return;
        } else {
            int length = iArr.length;
            // Doubles until the length exceeds `i`: from 11 with i = 30, the length goes 22, then
            // 44.
            while (length <= i) {
                length *= 2;
            }
            this.primary = new int[length];
            System.arraycopy(iArr, 0, (int[]) this.primary, 0, iArr.length);
            int[] iArr3 = (int[]) this.primary;
            // Old values are kept at their indexes and only the new tail is set to -1.
            Arrays.fill(iArr3, iArr.length, iArr3.length, -1);
        }
    }

    public void invokeAction() {
        ((TaskCallbackAction) this.primary).invoke();
    }

    public void dispatchCreate(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        // The parent manager's dispatcher, if any, is told first with `onlyRecursive` true, so
        // parent callbacks registered for child managers also see this fragment.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentCreated(f, savedInstanceState, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                // Null check on the holder; in the non-recursive pass this check is skipped.
                holder.getClass();
            }
            // `wants` decides per holder whether it takes part in this pass; only those holders'
            // callbacks receive the event.
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentCreated((FragmentManager) this.secondary, f, savedInstanceState);
        }
    }

    public void dispatchActivityCreated(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        // Same parent-first, then-registered-callbacks order as `dispatchCreate`.
        Context m = FragmentDispatchAccess.hostContext((FragmentManager) this.secondary);
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentActivityCreated(f, savedInstanceState, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentActivityCreated((FragmentManager) this.secondary, f, savedInstanceState);
        }
    }

    public void dispatchStart(Fragment f, boolean onlyRecursive) {
        // Same two-stage pattern; the parent call has no bundle argument for this event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentStarted(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentStarted((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchResume(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentResumed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentResumed((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchPause(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentPaused(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentPaused((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchSaveState(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        // The same bundle is passed to the parent and to every selected callback, so all of them
        // can write state into it.
        Context m = FragmentDispatchAccess.hostContext((FragmentManager) this.secondary);
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentSaveInstanceState(f, savedInstanceState, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentSaveInstanceState((FragmentManager) this.secondary, f, savedInstanceState);
        }
    }

    public void dispatchStop(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentStopped(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentStopped((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchDestroyView(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentViewDestroyed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentViewDestroyed((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchDestroy(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentDestroyed(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentDestroyed((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchDetach(Fragment f, boolean onlyRecursive) {
        // Parent first, then each holder that `wants` the event.
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            fragment.dispatchOnFragmentDetached(f, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) FragmentDispatchAccess.callbackOf(holder).onFragmentDetached((FragmentManager) this.secondary, f);
        }
    }

    public void dispatchPrimaryNavigation(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            // The library's callbacks have no such event: nothing is forwarded.
        }
        // The loop invokes no callback; it only null-checks holders when `onlyRecursive` is true.
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
        }
    }

    public void dispatchOptionsMenuCreated(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            // The library's callbacks have no such event: nothing is forwarded.
        }
        // As in `dispatchPrimaryNavigation`, holders are only null-checked here.
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
        }
    }

    public void dispatchOptionsMenuClosed(boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher fragment = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment != null) {
            // The library's callbacks have no such event: nothing is forwarded.
        }
        // As above, the loop calls no callback.
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (onlyRecursive) {
                holder.getClass();
            }
        }
    }

    /**
     * The parent is notified first. Then each registered callback is told; the in-app message's
     * callback (TaskDispatcher) unregisters itself on a dialog fragment and dismisses the message.
     */
    public void dispatchFragmentAttached(Fragment fragment, boolean onlyRecursive) {
        FragmentLifecycleCallbacksDispatcher fragment2 = FragmentDispatchAccess.parentDispatcher((FragmentManager) this.secondary);
        if (fragment2 != null) {
            fragment2.dispatchOnFragmentAttached(fragment, true);
        }
        // The host context is read once and given to every selected callback.
        Context context = FragmentDispatchAccess.hostContext((FragmentManager) this.secondary);
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        while (it.hasNext()) {
            Object holder = it.next();
            if (FragmentDispatchAccess.wants(holder, onlyRecursive)) {
                FragmentDispatchAccess.callbackOf(holder).onFragmentAttached((FragmentManager) this.secondary, fragment, context);
            }
        }
    }

    /**
     * Resets every slot to -1 but keeps the table length, and drops the span list in `secondary`.
     */
    public void clearSlots() {
        Object obj = this.primary;
        if (obj != null) {
            Arrays.fill((int[]) obj, -1);
        }
        this.secondary = null;
    }

    /**
     * A null key, or a key not given to the constructor, sends `function0` to the shared gate
     * instead; `result` only records whether a per-key gate took it.
     */
    public void runForKey(String str, Function0 function0) {
        DeferredGate deferredGate;
        Unit result;
        if (str != null && (deferredGate = (DeferredGate) ((LinkedHashMap) this.primary).get(str)) != null) {
            deferredGate.runWhenOpen(function0);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        // Unknown or missing keys fall back to the shared gate.
        if (result == null) {
            ((DeferredGate) this.secondary).runWhenOpen(function0);
        }
    }

    public void markDone(String str) {
        // Null check, so a null key throws here instead of falling back.
        str.getClass();
        DeferredGate deferredGate = (DeferredGate) ((LinkedHashMap) this.primary).get(str);
        // An unknown key opens nothing but still triggers the check below.
        if (deferredGate != null) {
            deferredGate.open();
        }
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.primary;
        // The shared gate opens only when every per-key gate is open; with keys a and b,
        // `markDone("a")` leaves it shut and `markDone("b")` opens it. With no keys at all, it
        // opens on the first call.
        if (!linkedHashMap.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (!((DeferredGate) entry.getValue()).opened) {
                    return;
                }
            }
        }
        ((DeferredGate) this.secondary).open();
    }

    public void failWith(String str) {
        ((DispatchHolder) this.secondary).onFailed(str);
    }

    /**
     * Deletes `count` slots at `start`, shifts the tail left, and adjusts the spans to match; a
     * missing table or a start past its end leaves everything unchanged.
     */
    public void removeRange(int start, int count) {
        int[] iArr = (int[]) this.primary;
        if (iArr == null || start >= iArr.length) {
            return;
        }
        int end = count + start;
        // Grows the table so that index `end` exists before copying.
        ensureCapacity(end);
        int[] iArr2 = (int[]) this.primary;
        // With 11 slots, start 2 and count 3: slots 5..10 move to 2..7, and the fill below sets
        // 8..10 to -1.
        System.arraycopy(iArr2, end, iArr2, start, iArr2.length - start - count);
        int[] iArr3 = (int[]) this.primary;
        Arrays.fill(iArr3, iArr3.length - count, iArr3.length, -1);
        ArrayList arrayList = (ArrayList) this.secondary;
        if (arrayList != null) {
            // The loop walks backwards so that removing by index does not skip the next span.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                Span span = (Span) ((ArrayList) this.secondary).get(size);
                int spanPosition = span.position;
                if (spanPosition >= start) {
                    // Spans inside [start, end) are removed; spans at or after `end` move down by
                    // `count`; spans before `start` stay put.
                    if (spanPosition < end) {
                        ((ArrayList) this.secondary).remove(size);
                    } else {
                        span.position = spanPosition - count;
                    }
                }
            }
        }
    }

    /**
     * Opens `count` slots of -1 at `start` and shifts the following slots right; a missing table
     * or a start past its end does nothing.
     */
    public void insertGap(int start, int count) {
        int[] iArr = (int[]) this.primary;
        if (iArr == null || start >= iArr.length) {
            return;
        }
        int end = start + count;
        ensureCapacity(end);
        int[] iArr2 = (int[]) this.primary;
        // The table length is not grown to make room, so the last `count` values fall off the end:
        // with 11 slots, start 2 and count 3, slots 2..7 move to 5..10 and the old 8..10 are
        // dropped.
        System.arraycopy(iArr2, start, iArr2, end, iArr2.length - start - count);
        Arrays.fill((int[]) this.primary, start, end, -1);
        ArrayList arrayList = (ArrayList) this.secondary;
        if (arrayList != null) {
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                Span span = (Span) ((ArrayList) this.secondary).get(size);
                int spanPosition = span.position;
                if (spanPosition >= start) {
                    // Every span at or after `start` moves up by `count`, including one exactly at
                    // `start`.
                    span.position = spanPosition + count;
                }
            }
        }
    }

    public void setBounds(int left, int top, int right, int bottom) {
        // `secondary` must be the card; the arguments are the shadow insets.
        CardView cardContainer = (CardView) this.secondary;
        CardViewAccess.shadowBounds(cardContainer).set(left, top, right, bottom);
        Rect padding = CardViewAccess.contentPadding(cardContainer);
        // The real padding is the shadow inset plus the user's content padding on each side: a
        // left inset of 4 with content padding 8 gives a left padding of 12.
        CardViewAccess.setSuperPadding(cardContainer, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
    }
}
