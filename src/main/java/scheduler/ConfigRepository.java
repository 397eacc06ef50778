/*
 * Sets up a config pipeline on a PublishSubject. Items emitted into the subject move to the
 * computation scheduler, and repeats are dropped by comparing a key from IndexedFunction with
 * equals. Bursts are then debounced before a DispatchLambda handles them under the log tag Config.
 * The constructor itself emits nothing, so the handler runs only after other code does.
 */
package scheduler;

import android.content.SharedPreferences;

import app.callbacks.DispatchLambda;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.subjects.PublishSubject;

import functions.IndexedFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rxutil.AdLog;

import app.components.AnalyticsJson;

public final class ConfigRepository {

    public final SharedPreferences preferences;
    public final PublishSubject subject;
    public final ArrayList listeners;
    public final LinkedHashMap cache;

    public ConfigRepository(SharedPreferences preferences, AnalyticsJson config) {
        this.preferences = preferences;
        this.subject = PublishSubject.create();
        this.listeners = new ArrayList();
        this.cache = new LinkedHashMap();
        Observable withDefaults = this.subject.observeOn(Schedulers.computation);
        IndexedFunction presentToConsole = new IndexedFunction(this, 1);
        BiPredicate schedule = ObjectHelper.equalsPredicate();
        // Only consecutive items whose keys compare equal are merged; a key that returns after a
        // different one passes again.
        ObservableDistinctUntilChanged servorun = new ObservableDistinctUntilChanged(withDefaults, presentToConsole, schedule);
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
        NamedScheduler timeout = Schedulers.computation;
        // Keeps only the last item of a burst: items at 0 ms and 0.5 ms yield just the second,
        // about 1 ms after it, on the computation scheduler.
        Observable rateLimit = servorun.debounce(1, TimeUnit.MILLISECONDS, timeout);
        AdLog.subscribe(rateLimit, new String[]{"Config"}, null, new DispatchLambda(this, 28));
    }
}
