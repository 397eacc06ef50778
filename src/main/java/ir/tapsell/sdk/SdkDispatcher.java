/*
 * Bundles several unrelated callbacks behind one class. The constructor that is used fixes kind
 * and the object held in data, and each method casts data to the one type it works on, so an
 * instance should only receive the calls that match its role. Roles include a preferences store
 * reached through the getInstance singleton, a signal subject that flush emits on and enqueue
 * subscribes to, a growable list, a Crashlytics settings file, a breadcrumb forwarder, a cell-info
 * collector that feeds the ad store's user extra info, and adapters for app-compat menus, profile
 * installation and task continuations. For the preferences role, initPreferences or saveBoolean
 * must run before getString, saveString or getSdkConfiguration.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.inject.Provider;

import app.creators.AnalyticsEventListener;
import app.creators.ServiceBase;
import app.creators.UploadCallback;
import app.creators.AnalyticsEventLogger;
import app.dispatch2.AdStore;
import app.heartbeat.CellReader;
import app.sentry.ContextProvider;
import app.session.SessionCounter;
import app.tasks.PreferenceStore;
import app.tasks.ResultHandler;
import app.tasks.ServiceLocator;
import app.tasks.TaskQueue;
import cell.CellInfoCollector;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateAccess;
import com.google.firebase.components.Lazy;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;
import holder.ProviderHolder;
import checks.Guard;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.CellInfo;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.models.responseModels.subModels.SspAssetModel;
import ir.tapsell.sdk.utils.GsonHelper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.profileinstaller.ProfileInstaller;
import signals.SignalSubject;
import com.google.android.gms.tasks.Tasks;
import textview.TextViewHelper;
import com.google.android.gms.time.TaskChainState;
import com.google.android.gms.time.TaskErrors;
import com.google.android.gms.time.TimeSignal;
import com.google.android.gms.time.SignalConsumer;
import widget.LayoutCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkDispatcher implements DFS.Neighbors, AnalyticsEventReceiver, BreadcrumbSource, TaskQueue, MenuPresenter.Callback,
        javax.inject.Provider, LayoutCallback, ProfileInstaller.DiagnosticsCallback, Continuation, UploadCallback, AnalyticsEventListener,
        Provider {
    /**
     * Lazily created singleton with kind 0 and no data. It becomes a preferences store only once
     * initPreferences or saveBoolean has run on it.
     */
    public static SdkDispatcher instance;

    // Role of this instance; decides what data holds.
    public final int kind;

    /**
     * The object the current role works on. Every method casts it without checking, so a call
     * meant for another role fails with ClassCastException. Instances built with the (int, char)
     * constructor start with null here.
     */
    public Object data;

    /**
     * Kind 5 gets a HashMap and kind 8 a ConcurrentHashMap with initial capacity 16. Any other
     * kind gets a SignalSubject, which is the type flush and enqueue expect. The byte marker only
     * selects this overload.
     */
    public SdkDispatcher(byte marker, int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.data = new HashMap();
                new HashMap();
                return;
            case 8:
                this.data = new ConcurrentHashMap(16);
                return;
            default:
                this.data = new SignalSubject();
                return;
        }
    }

    /**
     * Builds an object with a "name" string and a "parameters" object copied key by key from the
     * bundle. For example, name "open" with a bundle holding count=2 gives
     * {"name":"open","parameters":{"count":2}}. A JSONException from put propagates, and onEvent
     * turns it into a warning.
     */
    public static String buildEventJson(String str, Bundle bundle) throws JSONException {
        JSONObject eventObject = new JSONObject();
        JSONObject parametersObject = new JSONObject();
        for (String key : bundle.keySet()) {
            parametersObject.put(key, bundle.get(key));
        }
        eventObject.put("name", str);
        eventObject.put("parameters", parametersObject);
        return eventObject.toString();
    }

    /**
     * The null check is repeated under the class lock so that concurrent first callers share one
     * instance. The instance uses the (int, char) constructor, so its data stays null until
     * preferences are initialised.
     */
    public static SdkDispatcher getInstance() {
        if (instance == null) {
            synchronized (SdkDispatcher.class) {
                if (instance == null)
                    instance = new SdkDispatcher(0, '\0');
            }
        }
        return instance;
    }

    /**
     * Requires a list-backed instance, such as the one built by the capacity constructor.
     */
    public void addItem(Object obj) {
        ((ArrayList) this.data).add(obj);
    }

    /**
     * Appends the elements of obj to the backing list. A null obj or an empty object array adds
     * nothing, and a non-empty object array is added after one capacity increase. A Collection
     * goes in with one addAll, any other Iterable element by element, and an Iterator is drained.
     * Anything else throws UnsupportedOperationException; an int[] fails, for example, because it
     * is not an Object[].
     */
    public void addAllItems(Object obj) {
        ArrayList arrayList = (ArrayList) this.data;
        if (obj != null) {
            if (obj instanceof Object[]) {
                Object[] items = (Object[]) obj;
                if (items.length > 0) {
                    // Growing once to size plus array length avoids repeated resizing. For
                    // example, adding three items to a list of five reserves room for eight.
                    arrayList.ensureCapacity(arrayList.size() + items.length);
                    Collections.addAll(arrayList, items);
                    return;
                }
                return;
            }
            if (obj instanceof Collection) {
                arrayList.addAll((Collection) obj);
                return;
            }
            if (obj instanceof Iterable) {
                for (Object item : (Iterable) obj) {
                    arrayList.add(item);
                }
            } else {
                if (obj instanceof Iterator) {
                    Iterator it = (Iterator) obj;
                    while (it.hasNext()) {
                        arrayList.add(it.next());
                    }
                    return;
                }
                throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
            }
        }
    }

    /**
     * Emits TRUE on the SignalSubject that enqueue subscribes handlers to.
     */
    @Override
    public void flush() {
        ((SignalSubject) this.data).emit(Boolean.TRUE);
    }

    /**
     * Kind 11 wraps the holder's provider in a new Lazy. Every other kind treats data as a
     * ContextProvider and builds a new SessionCounter over the preference store its module
     * creates, so each call returns a new object.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 11:
                Provider provider = (Provider) ((ProviderHolder) this.data).provider;
                return new Lazy(provider);
            default:
                PreferenceStore preferenceStore = ((ServiceLocator) ((ContextProvider) this.data).module).createPreferenceStore();
                return new SessionCounter(preferenceStore);
        }
    }

    /**
     * Neighbour function for a DFS over class descriptors. Each supertype of the given class is
     * resolved to its original declaration and mapped to its Java analogue through the held
     * JvmBuiltInsCustomizer. A supertype is left out when it has no declaration, when its
     * declaration is not a class, or when it has no analogue. The returned list can therefore be
     * shorter than the supertype list, or empty.
     */
    @Override
    public Iterable getNeighbors(Object obj) {
        Collection<KotlinType> collectionSupertypes = ((ClassDescriptor) obj).getTypeConstructor().getSupertypes();
        Iterable iterable = (Iterable) collectionSupertypes;
        JvmBuiltInsCustomizer jvmBuiltInsCustomizer = (JvmBuiltInsCustomizer) this.data;
        ArrayList arrayList = new ArrayList();
        for (Object supertype : iterable) {
            ClassifierDescriptor declarationDescriptor = ((KotlinType) supertype).getConstructor().getDeclarationDescriptor();
            LazyJavaClassDescriptor lazyJavaClassDescriptor = null;
            ClassifierDescriptor original;
            if (declarationDescriptor == null) {
                original = null;
            } else {
                original = declarationDescriptor.getOriginal();
            }
            ClassDescriptor classDescriptor;
            if (original instanceof ClassDescriptor) {
                classDescriptor = (ClassDescriptor) original;
            } else {
                classDescriptor = null;
            }
            if (classDescriptor != null) {
                lazyJavaClassDescriptor = reflectaccess.JvmBuiltInsCustomizerAccess.javaAnalogue(jvmBuiltInsCustomizer, classDescriptor);
            }
            if (lazyJavaClassDescriptor != null) {
                arrayList.add(lazyJavaClassDescriptor);
            }
        }
        return arrayList;
    }

    /**
     * Reads the JSON stored under "sdk-configuration-key" and deserialises it with the custom
     * Gson. When that gives null, it returns a default model with the SDK and app data enabled, no
     * app key, stack traces and IAB enabled, and an empty SSP asset and banner serve URL. The
     * default is not saved back.
     */
    public SdkConfigurationResponseModel getSdkConfiguration() {
        SdkConfigurationResponseModel sdkConfigurationResponseModel = (SdkConfigurationResponseModel) GsonHelper.getCustomGson()
                .b(SdkConfigurationResponseModel.class, getString("sdk-configuration-key"));
        if (sdkConfigurationResponseModel == null) {
            sdkConfigurationResponseModel = new SdkConfigurationResponseModel();
            Boolean bool = Boolean.TRUE;
            sdkConfigurationResponseModel.setEnableAppData(bool);
            sdkConfigurationResponseModel.setEnable(bool);
            sdkConfigurationResponseModel.setAppKey(null);
            sdkConfigurationResponseModel.setTapsellLatestSdkVersion("4.9.15");
            sdkConfigurationResponseModel.setStackTraceEnabled(true);
            sdkConfigurationResponseModel.setIabEnabled(true);
            sdkConfigurationResponseModel.setSspAsset(new SspAssetModel("", ""));
            sdkConfigurationResponseModel.setBannerServeUrl("");
        }
        return sdkConfigurationResponseModel;
    }

    /**
     * Returns "" when the key is absent. Preferences must already be initialised, because a null
     * from getPreferences makes this call throw NullPointerException.
     */
    public String getString(String str) {
        return getPreferences().getString(str, "");
    }

    /**
     * Logs "pref is null" and returns null when initPreferences has not run.
     */
    public SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = (SharedPreferences) this.data;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        com.google.firebase.h_2.i("pref is null");
        return null;
    }

    /**
     * The first call wins: once data holds preferences, later contexts are ignored. Mode 0 opens
     * the "TapseelPreferences" file as private to the app.
     */
    public void initPreferences(Context context) {
        if ((SharedPreferences) this.data != null) {
            return;
        }
        this.data = context.getSharedPreferences("TapseelPreferences", 0);
    }

    /**
     * Only an empty or null origin is expected here. Such an event is logged through the held
     * AnalyticsEventLogger as "_err" with origin "auto" and the same bundle. A non-empty origin is
     * reported as an unexpected client-side call and nothing is logged.
     */
    @Override
    public void logAnalyticsEvent(String str, String name, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(str);
        AnalyticsEventLogger uploadRecord = (AnalyticsEventLogger) this.data;
        if (isEmpty) {
            uploadRecord.logEvent("auto", "_err", bundle);
            return;
        }
        Guard.report("Unexpected call on client side");
    }

    /**
     * Does nothing until registerBreadcrumbHandler has stored a handler. Each event is logged as
     * "$A$:" followed by the JSON from buildEventJson. An event that cannot be serialised is
     * dropped with a warning.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        BreadcrumbHandler breadcrumbHandler = (BreadcrumbHandler) this.data;
        if (breadcrumbHandler != null) {
            try {
                String eventJson = buildEventJson(str, bundle);
                breadcrumbHandler.handleBreadcrumb("$A$:" + eventJson);
            } catch (JSONException ignored) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Closes the app-compat panel that owns the closed menu. A submenu is swapped for its root
     * menu first, because panels are matched by root menu. When the closed menu was the root
     * itself, the panel closes with the caller's allMenusAreClosing flag. For a submenu, the
     * delegate is first told the panel closed, with its feature id and the root menu, and the
     * panel is then closed with true. If no panel matches, or there is no panel array, nothing
     * happens.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        AppCompatDelegate delegate = (AppCompatDelegate) this.data;
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        Object[] panels = AppCompatDelegateAccess.panels(delegate);
        int length = panels != null ? panels.length : 0;
        int index = 0;
        Object panelState;
        // Linear search: null slots are skipped, and the first panel whose menu is the identical
        // object wins.
        while (true) {
            if (index < length) {
                Object candidate = panels[index];
                if (candidate != null) {
                    if (AppCompatDelegateAccess.menu(candidate) == menu) {
                        panelState = candidate;
                        break;
                    }
                }
                index++;
            } else {
                panelState = null;
                break;
            }
        }
        if (panelState != null) {
            if (!isSubMenu) {
                AppCompatDelegateAccess.closePanel(delegate, panelState, allMenusAreClosing);
                return;
            }
            AppCompatDelegateAccess.callOnPanelClosed(delegate, AppCompatDelegateAccess.featureId(panelState), panelState, rootMenu);
            AppCompatDelegateAccess.closePanel(delegate, panelState, true);
        }
    }

    /** The only diagnostic the installer reports here is that the profile is compressed. */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps installer result codes to their names. Codes 6, 7 and 8 are logged as errors with obj
     * as the Throwable, and all others at debug level; the code is then stored as the receiver's
     * result code. Code 9 or any unknown code logs an empty message. For example, code 2 logs
     * RESULT_ALREADY_INSTALLED at debug level.
     */
    @Override
    public void onResultReceived(int code, Object obj) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // obj is cast to Throwable only on this path; for the other codes it is never read.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.data).setResultCode(code);
    }

    /**
     * Forwards the opening to the window callback with feature id 108, but only for a root menu
     * when the delegate has an action bar, the window has a callback and the delegate is not
     * destroyed. It returns true in every case.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        AppCompatDelegate delegate = (AppCompatDelegate) this.data;
        if (subMenu == subMenu.getRootMenu() && AppCompatDelegateAccess.hasActionBar(delegate)) {
            Window.Callback callback = AppCompatDelegateAccess.window(delegate).getCallback();
            if (callback != null && !AppCompatDelegateAccess.destroyed(delegate)) {
                callback.onMenuOpened(108, subMenu);
            }
        }
        return true;
    }

    /**
     * Reads the settings file held in data as one JSON object. A missing file gives null without
     * an error log. An unreadable file, or text that is not valid JSON, is logged as an error and
     * also gives null, so the result alone cannot tell absence from failure. Levels 3 and 2 are
     * Log.DEBUG and Log.VERBOSE.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream inputStream = null;
        try {
            File file = (File) this.data;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            inputStream = new FileInputStream(file);
            return new JSONObject(com.google.firebase.crashlytics.internal.common.CommonUtils.streamToString(inputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            com.google.firebase.crashlytics.internal.common.CommonUtils.closeOrLog(inputStream,
                    "Error while closing settings cache file.");
        }
    }

    /**
     * Passes the failed response unchanged to the held ServiceBase.
     */
    @Override
    public void recordError(String str, int status, Throwable throwable, byte[] body, Map map) {
        ((ServiceBase) this.data).handleResponse(str, status, throwable, body, map);
    }

    /**
     * Initialises the preferences from context first, so unlike saveString it also works on a
     * fresh singleton. apply queues the write asynchronously and reports no failure.
     */
    public void saveBoolean(Context context, String str, boolean value) {
        initPreferences(context);
        SharedPreferences.Editor editorEdit = getPreferences().edit();
        editorEdit.putBoolean(str, value);
        editorEdit.apply();
    }

    /**
     * TokenAuthenticator calls this on the singleton, so preferences must be initialised by then.
     * apply queues the write asynchronously.
     */
    public void saveString(String str, String value) {
        SharedPreferences.Editor editorEdit = getPreferences().edit();
        editorEdit.putString(str, value);
        editorEdit.apply();
    }

    /**
     * Replaces whatever data held with the handler, which is what lets onEvent start
     * logging.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        this.data = breadcrumbHandler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Encodes obj into a string with a new encoder from the held builder. An IOException is
     * swallowed, so the result is whatever was written before the failure.
     */
    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            // The builder's encoder adds obj, closes the JSON context and flushes the writer.
            ((JsonDataEncoderBuilder) this.data).build().encode(obj, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Starts the collector at most once, then copies its current cells into the shared
     * UserExtraInfo. Does nothing when the collector is unavailable.
     */
    public void updateCellInfo() {
        if (((CellInfoCollector) this.data).isAvailable()) {
            CellInfoCollector collector = (CellInfoCollector) this.data;
            // The check and the start happen under the collector's lock, so two callers cannot
            // both start it. The reader and the TelephonyManager are created only when no manager
            // exists yet.
            synchronized (collector) {
                if (!collector.started && collector.isAvailable()) {
                    collector.started = true;
                    if ((TelephonyManager) collector.telephonyManager == null) {
                        collector.reader = new CellReader(collector, 26);
                        TelephonyManager telephonyManager = (TelephonyManager) ((Application) collector.context)
                                .getSystemService("phone");
                        collector.telephonyManager = telephonyManager;
                        if (telephonyManager != null) {
                            telephonyManager.getPhoneType();
                        }
                    }
                }
            }
            CellInfoCollector startedCollector = (CellInfoCollector) this.data;
            boolean started;
            synchronized (startedCollector) {
                started = startedCollector.started;
            }
            // Cells are read under the lock. When the reader returns none, the collector's current
            // cell, if there is one, is used as a single fallback.
            if (started) {
                CellInfoCollector cellCollector = (CellInfoCollector) this.data;
                ArrayList cells = new ArrayList();
                synchronized (cellCollector) {
                    List foundCells = ((CellReader) cellCollector.reader)
                            .readCells((TelephonyManager) cellCollector.telephonyManager);
                    if (foundCells.isEmpty()) {
                        CellRecord currentCell = cellCollector.getCurrentCell();
                        if (currentCell != null) {
                            cells.add(currentCell);
                        }
                    } else {
                        cells.addAll(foundCells);
                    }
                    cells.addAll(Collections.EMPTY_LIST);
                }
                // Working on a copy lets the conversion below run outside the collector's lock.
                ArrayList cellsCopy = new ArrayList(cells);
                if (cellsCopy.isEmpty()) {
                    return;
                }
                // Each cell becomes a CellInfo with radio, cid, lac, mcc, mnc and psc copied.
                // Entries are appended to the existing list, which is created on first use, so two
                // calls that each see two cells leave four entries.
                UserExtraInfo userExtraInfo = AdStore.instance.getUserExtraInfo();
                if (userExtraInfo.cellList == null) {
                    userExtraInfo.cellList = new ArrayList<>();
                }
                Iterator it = cellsCopy.iterator();
                while (it.hasNext()) {
                    CellRecord cellRecord = (CellRecord) it.next();
                    CellInfo cellInfo = new CellInfo();
                    cellInfo.radio = cellRecord.radio;
                    cellInfo.cid = cellRecord.cid;
                    cellInfo.lac = cellRecord.lac;
                    cellInfo.mcc = cellRecord.mcc;
                    cellInfo.mnc = cellRecord.mnc;
                    cellInfo.psc = cellRecord.psc;
                    userExtraInfo.cellList.add(cellInfo);
                }
            }
        }
    }

    /**
     * Continuation step of a time-signal task chain. A successful task passes its TimeSignal, when
     * not null, to the chain's consumer and continues with the chain state. A missing consumer or
     * a failed task finishes the chain and yields a failed task: an IllegalStateException in the
     * first case, and the error derived from the task in the second.
     */
    @Override
    public Object then(Task task) {
        TaskChainState taskChainState = (TaskChainState) this.data;
        if (task.isSuccessful()) {
            SignalConsumer timeSignalSupplier = taskChainState.timeSignalSupplier;
            if (timeSignalSupplier == null) {
                taskChainState.finish();
                return Tasks.forException(new IllegalStateException("taskChainState.timeSignalSupplier unexpectedly null"));
            }
            TimeSignal timeSignal = (TimeSignal) task.getResult();
            if (timeSignal != null) {
                timeSignalSupplier.accept(timeSignal);
            }
            return Tasks.forResult(taskChainState);
        }
        taskChainState.finish();
        return TaskErrors.fromTask(task);
    }

    /**
     * Subscribes a ResultHandler that wraps function0 to the held SignalSubject, the same subject
     * flush emits on.
     */
    @Override
    public void enqueue(Function0 function0) {
        ViewUtils.subscribe((SignalSubject) this.data, new ResultHandler(function0, 0));
    }

    /**
     * Cell-info role, kind 16, used by updateCellInfo.
     */
    public SdkDispatcher(Application application) {
        this.kind = 16;
        this.data = new CellInfoCollector(application, 1);
    }

    /**
     * General form: stores obj as the role object for kind without checking that its type matches
     * the methods that kind uses.
     */
    public SdkDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    /**
     * Leaves data null; flag only selects this overload. getInstance uses it with kind 0, and
     * initPreferences fills data later.
     */
    public SdkDispatcher(int kind, char flag) {
        this.kind = kind;
    }

    /**
     * List role, kind 19, for addItem and addAllItems. capacity only sets the initial size of the
     * backing ArrayList.
     */
    public SdkDispatcher(int capacity) {
        this.kind = 19;
        this.data = new ArrayList(capacity);
    }

    /**
     * Settings role, kind 18, whose data is the common file that readCachedSettings reads.
     */
    public SdkDispatcher(FileStore fileStore) {
        this.kind = 18;
        this.data = fileStore.getCommonFile("com.crashlytics.settings.json");
    }

    /**
     * owner (a Runnable, such as androidx.core.app.a_2) is not kept.
     */
    public SdkDispatcher(Runnable owner) {
        this.kind = 2;
        this.data = new CopyOnWriteArrayList();
        new HashMap();
    }

    /**
     * Kind 28 holds a TextViewHelper built for the given view.
     */
    public SdkDispatcher(TextView textView) {
        this.kind = 28;
        this.data = new TextViewHelper(textView);
    }
}
