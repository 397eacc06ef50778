/*
 * Holds three untyped slots whose meaning depends on which constructor filled them, and each
 * method casts them back to the types that constructor stored. The ad-report constructor stores
 * fill info, report manager and listener; the report methods add an impression report, then notify
 * the listener on the UI pool. The preference constructor pairs a PreferenceMap with typed
 * getters. The WorkDatabase constructor backs openDao and releaseDao with one shared, lazily
 * compiled statement. Calling a method meant for another constructor's layout fails with a
 * ClassCastException.
 */
package app.tasks;

import androidx.work.impl.WorkDatabase;

import adformat.AdListener;
import ads.AdType;
import app.ads.actions.ListenerAction;
import app.advertising.Duration;
import app.utils.IdGenerator;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.dispatch2.CommonUtils;
import app.dispatch3.SwitchAction;
import app.util2.AppUtils;
import ir.dorravo.analytics.IndexedFunction;
import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import ir.tapsell.mediation.report.AdReportManager;
import ir.tapsell.mediation.report.Report;
import ir.tapsell.sdk.SdkDispatcher;
import mediation.Component;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class AdSession implements TaskQueue, Component {
    /**
     * Holds a generated id, a list, a MoshiHolder, an AdFillInfo or a WorkDatabase, depending on
     * the constructor.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Same reference gives true; otherwise obj must be a Set of equal size that set fully
     * contains, e.g. {a,b} against {b,a} gives true. A null or type error raised by containsAll
     * counts as false.
     */
    public static boolean setEquals(Set set, Object obj) {
        if (set != obj) {
            if (obj instanceof Set) {
                Set set2 = (Set) obj;
                try {
                    if (set.size() == set2.size() && set.containsAll(set2)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException unused) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * These map-style hooks throw AbstractMethodError unless a subclass overrides them; toArray
     * needs at least size and getEntry.
     */
    public void clear() {
        throw new AbstractMethodError();
    }

    public Object getEntry(int index, int part) {
        throw new AbstractMethodError();
    }

    public Map getMap() {
        throw new AbstractMethodError();
    }

    public int size() {
        throw new AbstractMethodError();
    }

    public int indexOfKey(Object key) {
        throw new AbstractMethodError();
    }

    public int indexOfValue(Object value) {
        throw new AbstractMethodError();
    }

    public void putEntry(Object key, Object value) {
        throw new AbstractMethodError();
    }

    public void removeAt(int index) {
        throw new AbstractMethodError();
    }

    public Object setValueAt(int index, Object value) {
        throw new AbstractMethodError();
    }

    public String getKey() {
        throw new AbstractMethodError();
    }

    public AdSession(AdType adType, String str) {
        // Each session built this way gets a fresh id in first.
        this.first = IdGenerator.generateId();
        this.second = adType;
        this.third = str;
    }

    public AdSession(List list, AdType adType, String str) {
        // The generated id is not stored; first holds the list instead.
        IdGenerator.generateId();
        this.first = list;
        this.second = adType;
        this.third = str;
    }

    public AdSession(String str, PreferenceStore preferenceStore, MoshiHolder moshiHolder) {
        // Reuses the PreferenceMap the store already holds for str, or creates and registers one,
        // so sessions with the same key share one map.
        PreferenceMap preferenceMap = PreferenceStore.getPreferenceMap(preferenceStore, str, Object.class);
        SdkDispatcher tapsellDispatcher = new SdkDispatcher((byte) 0, 4);
        // Throws NullPointerException when moshiHolder is null.
        moshiHolder.getClass();
        this.first = moshiHolder;
        this.second = preferenceMap;
        this.third = tapsellDispatcher;
    }

    public AdSession(AdFillInfo adFillInfo, AdListener adListener, AdReportManager adReportManager) {
        this.first = adFillInfo;
        this.second = adReportManager;
        this.third = adListener;
        // The Initial impression report is added during construction, so each instance built this
        // way records it once.
        adReportManager.addReport(new Report.Impression.Initial(adFillInfo.requestId, adFillInfo.zoneId, adFillInfo.adId, AppUtils.getId(adReportManager.settings), adFillInfo.fillType, adFillInfo.adNetwork, adFillInfo.networkZoneId, adFillInfo.duration, adReportManager.preferences.getTimeInfo()));
    }

    /**
     * Must run off the main thread. The caller that flips the flag from false to true gets the
     * shared lazy statement; while it is held, other callers get a freshly compiled statement for
     * the query from getKey.
     */
    public SupportSQLiteStatement openDao() {
        WorkDatabase workDatabase = (WorkDatabase) this.first;
        workDatabase.assertNotMainThread();
        if (((AtomicBoolean) this.second).compareAndSet(false, true)) {
            return (SupportSQLiteStatement) ((Lazy) this.third).getValue();
        }
        String query = getKey();
        workDatabase.assertNotMainThread();
        // Fresh statements also require that no suspending transaction is active.
        workDatabase.assertNotSuspendingTransaction();
        return workDatabase.getOpenHelper().getWritableDatabase().compileStatement(query);
    }

    /**
     * Only handing back the shared statement clears the flag; other statements leave it untouched.
     */
    public void releaseDao(SupportSQLiteStatement statement) {
        // Throws NullPointerException on a null statement.
        statement.getClass();
        if (statement == (SupportSQLiteStatement) ((Lazy) this.third).getValue()) {
            ((AtomicBoolean) this.second).set(false);
        }
    }

    /**
     * Both queue methods forward to the third slot, which must be a TaskQueue.
     */
    @Override
    public void enqueue(Function0 function0) {
        ((TaskQueue) this.third).enqueue(function0);
    }

    @Override
    public void flush() {
        ((TaskQueue) this.third).flush();
    }

    /**
     * Adds a Clicked report with the same fields as Initial, then posts ListenerAction code 0 to
     * the UI pool when a listener is set.
     */
    public void reportClicked() {
        AdReportManager adReportManager = (AdReportManager) this.second;
        AdFillInfo adFillInfo = (AdFillInfo) this.first;
        adReportManager.addReport(new Report.Impression.Clicked(adFillInfo.requestId, adFillInfo.zoneId, adFillInfo.adId, AppUtils.getId(adReportManager.settings), adFillInfo.fillType, adFillInfo.adNetwork, adFillInfo.networkZoneId, adFillInfo.duration, adReportManager.preferences.getTimeInfo()));
        AdListener callback = getCallback();
        if (callback != null) {
            TapsellDispatch.executeOnUi(new ListenerAction(callback, 0));
        }
    }

    /**
     * The Failed report also carries str, which is passed on to the listener through SwitchAction
     * code 8.
     */
    public void reportFailed(String str) {
        AdReportManager adReportManager = (AdReportManager) this.second;
        AdFillInfo adFillInfo = (AdFillInfo) this.first;
        adReportManager.addReport(new Report.Impression.Failed(adFillInfo.requestId, adFillInfo.zoneId, adFillInfo.adId, AppUtils.getId(adReportManager.settings), adFillInfo.fillType, adFillInfo.adNetwork, adFillInfo.networkZoneId, adFillInfo.duration, adReportManager.preferences.getTimeInfo(), str));
        AdListener callbackOrNull = callbackOrNull();
        if (callbackOrNull != null) {
            TapsellDispatch.executeOnUi(new SwitchAction(callbackOrNull, 8, str));
        }
    }

    /**
     * Separate hook so subclasses can change which listener receives failures.
     */
    public AdListener callbackOrNull() {
        return getCallback();
    }

    public AdListener getCallback() {
        return (AdListener) this.third;
    }

    /**
     * Follows the Collection.toArray contract: a too-short array is replaced by one of the same
     * component type, and a longer one gets null just after the last entry. For size 2 and length
     * 5, indices 0 and 1 are filled, index 2 becomes null and 3 to 4 are untouched.
     */
    public Object[] toArray(Object[] array, int part) {
        int count = size();
        if (array.length < count) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        }
        for (int index = 0; index < count; index++) {
            array[index] = getEntry(index, part);
        }
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }

    /**
     * Missing keys and values that are not Boolean both yield defaultValue.
     */
    public boolean getBoolean(String str, boolean defaultValue) {
        Object obj = ((PreferenceMap) this.second).get(str);
        Boolean bool = (Boolean) (obj instanceof Boolean ? obj : null);
        return bool != null ? bool.booleanValue() : defaultValue;
    }

    /**
     * Only Long values count, then are cast to int, so a stored 7L gives 7 while an Integer falls
     * back to defaultValue. The default comes before the key here.
     */
    public int getInt(int defaultValue, String str) {
        Object obj = ((PreferenceMap) this.second).get(str);
        Long storedValue = (Long) (obj instanceof Long ? obj : null);
        return (int) (storedValue != null ? storedValue.longValue() : defaultValue);
    }

    /**
     * Missing keys and non-String values both yield str2.
     */
    public String getString(String str, String str2) {
        Object obj = ((PreferenceMap) this.second).get(str);
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str3 = (String) obj;
        return str3 == null ? str2 : str3;
    }

    /**
     * A stored Long is read as milliseconds; otherwise the default round-trips through millis,
     * e.g. a missing key with a 2 s default gives 2000 ms back as a Duration.
     */
    public Duration getTimeSpan(String str, Duration duration) {
        long fallbackMillis = duration.toMillis();
        Object obj = ((PreferenceMap) this.second).get(str);
        Long storedValue = (Long) (obj instanceof Long ? obj : null);
        return CommonUtils.millisToDuration(storedValue != null ? storedValue.longValue() : fallbackMillis);
    }

    /**
     * Adds a Verified report, then posts ListenerAction code 1 to the UI pool when a listener is
     * set.
     */
    public void reportVerified() {
        AdReportManager adReportManager = (AdReportManager) this.second;
        AdFillInfo adFillInfo = (AdFillInfo) this.first;
        adReportManager.addReport(new Report.Impression.Verified(adFillInfo.requestId, adFillInfo.zoneId, adFillInfo.adId, AppUtils.getId(adReportManager.settings), adFillInfo.fillType, adFillInfo.adNetwork, adFillInfo.networkZoneId, adFillInfo.duration, adReportManager.preferences.getTimeInfo()));
        AdListener callback = getCallback();
        if (callback != null) {
            TapsellDispatch.executeOnUi(new ListenerAction(callback, 1));
        }
    }

    /**
     * The flag starts false and the shared statement is built only on first use through the lazy
     * value.
     */
    public AdSession(WorkDatabase workDatabase) {
        workDatabase.getClass();
        this.first = workDatabase;
        this.second = new AtomicBoolean(false);
        this.third = LazyKt.lazy(new IndexedFunction(this, 14));
    }

    /**
     * Leaves all three slots null for subclasses to fill.
     */
    public AdSession() {
    }
}
