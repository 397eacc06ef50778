/*
 * Holds the shared preferences, a subject, a listener list and a cache. All wiring happens in the
 * constructor: it chains the subject onto the computation scheduler, maps it through an
 * IndexedFunction bound to this repository, wraps that again with the computation scheduler, and
 * subscribes an IndexedConsumer bound to this repository. Each new instance therefore starts its
 * own subscription.
 */
package scheduler;

import android.content.SharedPreferences;

import b9.k_2;
import b9.q_2;

import consumers.IndexedConsumer;

import functions.IndexedFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import rxutil.AdLog;

import storage.MetrixConfig;

public final class ConfigRepository {

    public final SharedPreferences preferences;
    public final gb.d_2 subject;
    public final ArrayList listeners;
    public final LinkedHashMap cache;

    public ConfigRepository(SharedPreferences preferences, MetrixConfig config) {
        this.preferences = preferences;
        this.subject = new gb.d_2();
        this.listeners = new ArrayList();
        this.cache = new LinkedHashMap();
        // The computation scheduler from Schedulers is used for this first step and again for the
        // wrapping step below.
        q_2 withDefaults = this.subject.b(Schedulers.computation);
        IndexedFunction presentToConsole = new IndexedFunction(this, 1);
        r5.d0_2 schedule = w8.a_2.c;
        k_2 servorun = new k_2(withDefaults, presentToConsole, schedule);
        w8.a_2.b(TimeUnit.MILLISECONDS, "unit is null");
        NamedScheduler timeout = Schedulers.computation;
        b9.g_2 rateLimit = new b9.g_2(servorun, timeout, 1);
        // The chain is subscribed under the "Config" tag; the consumer receives this instance, so
        // it can reach the repository's fields.
        AdLog.subscribe(rateLimit, new String[]{"Config"}, null, new IndexedConsumer(this, 28));
    }
}
