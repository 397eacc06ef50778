/*
 * Receives broadcasts for one of several listeners: a picks the listener, and b holds the object
 * it acts on, cast to the type that kind expects. Kind 0 logs headset plug events and resets the
 * audio session mode, and kind 1 forwards each broadcast to b. Kind 2 maps charging, battery and
 * storage actions onto a tracker's state, and kind 3 unpacks a time signal for a consumer. Kind 4,
 * set by the runtime constructor, and any other kind route measurement actions to background
 * tasks. The constructors only set a and b, so b must suit a before onReceive runs.
 */
package com.telbelix.photon.audioinaec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.i_2;

import app.creators.AppRuntime;
import app.creators.Dispatcher2;
import app.creators.Logger;
import app.creators.ReceiverTask;
import app.creators.RemoteConfig;

import com.google.android.gms.internal.measurement.m4_2;

import com.google.android.gms.time.SignalConsumer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;


import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import timesignal.LevelLogger;
import com.google.android.gms.time.TimeSignal;
import timesignal.TimeSignalLog;
import com.google.android.gms.time.TimeSignalRequests;

import tracker.BatteryLevelTracker;
import tracker.ChargingTracker;
import tracker.ReceiverTracker;
import tracker.StorageTracker;

import com.google.android.gms.common.internal.Preconditions;

/**
 * BroadcastReceiver shared by several listeners; {@link #a} selects which one this instance is
 * (headset plugging, a fragment callback, state trackers, time signal results or app receiver actions).
 */
public final class b_2 extends BroadcastReceiver {

    /**
     * The target of the receiver. Its runtime type must match kind a, because onReceive casts it
     * without checking.
     */
    public Object b;
    public final int a;

    public b_2(AppRuntime runtime) {
        super();
        this.a = 4;
        this.b = runtime;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.a;
        AbstractSafeParcelable parcelable = null;
        switch (kind) {
            case 0:
                // getAction() must be non-null here, since equals is called on its result.
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                    // Both extras default to -1 when absent, which falls into the generic "state
                    // is" message. setSessionMode runs after logging, whatever the state.
                    int state = intent.getIntExtra("state", -1);
                    int microphone = intent.getIntExtra("microphone", -1);

                    switch (state) {
                        case 0:
                            Log.i("[PV] [AI]", "Headset is unplugged, has mic " + microphone);
                            break;
                        case 1:
                            Log.i("[PV] [AI]", "Headset is plugged, has mic " + microphone);
                            break;
                        default:
                            Log.i("[PV] [AI]", "Headset state is " + state);
                            break;
                    }
                    ((AudioInAEC) this.b).setSessionMode();
                }
                break;
            // Kind 1 ignores context and intent and only calls m() on b.
            case 1:
                ((i_2) b).m();
                break;
            case 2:
                // These getClass() calls throw NullPointerException for a null context or intent
                // before any work is done.
                context.getClass();
                intent.getClass();
                ReceiverTracker tracker = (ReceiverTracker) b;
                // Tracker type 0 follows charging, 1 follows battery level, and any other type
                // follows storage. TRUE means charging, battery okay or storage okay. Actions not
                // listed are logged but leave the state unchanged.
                switch (tracker.type) {
                    case 0:
                        // A null action must return early, because switching on a null String
                        // throws NullPointerException.
                        if (intent.getAction() == null) {
                            return;
                        } else {
                            androidx.work.Logger.get().debug(ChargingTracker.TAG, "Received " + intent.getAction());
                            switch (intent.getAction()) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                                case "android.os.action.CHARGING":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                            }
                            return;
                        }
                    case 1:
                        if (intent.getAction() == null) {
                            return;
                        } else {
                            androidx.work.Logger.get().debug(BatteryLevelTracker.TAG, "Received " + intent.getAction());
                            switch (intent.getAction()) {
                                case "android.intent.action.BATTERY_LOW":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                                case "android.intent.action.BATTERY_OKAY":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                            }
                            return;
                        }
                    // Every path in kind 2 ends in return, so control never falls through into
                    // case 3.
                    default:
                        if (intent.getAction() == null) {
                            return;
                        } else {
                            androidx.work.Logger.get().debug(StorageTracker.TAG, "Received " + intent.getAction());
                            switch (intent.getAction()) {
                                case "android.intent.action.DEVICE_STORAGE_LOW":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                            }
                        }
                        return;
                }
            case 3:
                AtomicInteger requestCounter = TimeSignalRequests.counter;
                Parcelable.Creator creator = TimeSignal.CREATOR;
                // The signal arrives as marshalled Parcel bytes. They are copied into a fresh
                // Parcel, and the read position is rewound to 0 so the creator reads from the
                // start. The creator then rebuilds the object, and the Parcel is recycled.
                byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.android.gms.time.TIME_SIGNAL_RESULT");
                if (byteArrayExtra != null) {
                    Preconditions.checkNotNull(creator);
                    Parcel obtain = Parcel.obtain();
                    obtain.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
                    obtain.setDataPosition(0);
                    Object createFromParcel = creator.createFromParcel(obtain);
                    obtain.recycle();
                    parcelable = (AbstractSafeParcelable) createFromParcel;
                }
                TimeSignal signal = (TimeSignal) parcelable;
                // A missing extra leaves signal null, which is only logged at WARNING. The
                // consumer is called only with a decoded signal.
                if (signal == null) {
                    LevelLogger logger = TimeSignalLog.logger;
                    logger.getClass();
                    logger.at(Level.WARNING).log(intent, "Intent received=%s contains unexpectedly null time signal");
                } else {
                    SignalConsumer consumer = (SignalConsumer) this.b;
                    LevelLogger logger = TimeSignalLog.logger;
                    logger.getClass();
                    logger.at(Level.FINE).log(intent, "Intent received=%s containing time signal=%s", signal);
                    consumer.accept(signal);
                }
                break;
            default:
                // Kind 4 and any unlisted kind treat b as the app runtime. Each use of its logger
                // or dispatcher calls ensureInitialized on it first.
                AppRuntime appRuntime = (AppRuntime) this.b;
                if (intent == null) {
                    Logger logger = appRuntime.logger;
                    AppRuntime.ensureInitialized(logger);
                    logger.warn.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        Logger logger = appRuntime.logger;
                        AppRuntime.ensureInitialized(logger);
                        logger.warn.log("App receiver called with null action");
                    } else {
                        switch (action) {
                            case "com.google.android.gms.measurement.TRIGGERS_AVAILABLE":
                                // m4_2.a() runs before the config check, so it is called even when
                                // triggers are disabled. The case returns either way, so no
                                // unknown-action warning follows.
                                m4_2.a();
                                if (appRuntime.config.isEnabled(null, RemoteConfig.TRIGGERS_ENABLED)) {
                                    Logger triggersLogger = appRuntime.logger;
                                    AppRuntime.ensureInitialized(triggersLogger);
                                    triggersLogger.debug.log("App receiver notified triggers are available");
                                    Dispatcher2 triggersDispatcher = appRuntime.dispatcher;
                                    AppRuntime.ensureInitialized(triggersDispatcher);
                                    triggersDispatcher.post(new ReceiverTask(appRuntime, 2));
                                }
                                return;
                            case "com.google.android.gms.measurement.BATCHES_AVAILABLE":
                                Logger batchesLogger = appRuntime.logger;
                                AppRuntime.ensureInitialized(batchesLogger);
                                batchesLogger.debug.log("[sgtm] App Receiver notified batches are available");
                                Dispatcher2 batchesDispatcher = appRuntime.dispatcher;
                                AppRuntime.ensureInitialized(batchesDispatcher);
                                // This task is given the receiver itself with kind 1, whereas the
                                // triggers task gets the runtime with kind 2.
                                batchesDispatcher.post(new ReceiverTask(this, 1));
                                return;
                        }
                        // This is reached only when the action matched neither case, since both
                        // cases return.
                        Logger logger = appRuntime.logger;
                        AppRuntime.ensureInitialized(logger);
                        logger.warn.log("App receiver called with unknown action");

                    }
                }
                break;
        }
    }

    /**
     * The kind and target are stored as given; nothing checks that the target suits the kind.
     */
    public b_2(Object target, int kind) {
        super();
        this.a = kind;
        this.b = target;
    }

    /**
     * Gives kind 0, the headset listener, with b null until it is assigned. Case 0 casts b to
     * AudioInAEC.
     */
    public b_2() {
        super();
        this.a = 0;
    }

}
