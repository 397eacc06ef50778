package com.obmevio.diceKings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its Android host: the manifest's application comes up with its
 * providers, the launcher activity starts, then the game's part is played from the file that -Dcalls names,
 * one call a line: {@code <fully.qualified.Class>.<staticMethod> <arg> <arg>...} (strings, ints, booleans;
 * a Context or Activity parameter takes the game's activity). After each call the main looper and the
 * background work run, and what comes back is printed. The host's acts are lines too: {@code tap <text or id name>},
 * {@code back}, {@code wait <seconds>} and {@code screen}; an argument {@code @<request id>} stands for the ad id
 * that Unity was given for that request.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final Pattern FILLED = Pattern.compile("\"requestId\":\"([^\"]*)\",\"adId\":\"([^\"]*)\"");
    private static final Pattern NATIVE = Pattern.compile("\"mediationAdId\":\"([^\"]*)\",\"content\":\\{\"adId\":\"([^\"]*)\"");
    private static final Map<String, String> filled = new HashMap<>();
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private Activity activity;
    ActivityController<? extends Activity> controller;

    /** `@r` is the ad id filled for request r, and `@@r` the content id of that ad's native show. */
    private static String ref(String token) {
        return token.startsWith("@") ? filled.getOrDefault(ref(token.substring(1)), token) : token;
    }

    /** The servers' stand-in is up, and the log shown, before the application and its providers come up. */
    @BeforeClass
    public static void servers() throws Exception {
        StandInServer.start();
        // The ad ids that Unity is given are kept, so that later lines can name them by request id.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                for (Matcher m = FILLED.matcher(line == null ? "" : line); m.find(); ) filled.put(m.group(1), m.group(2));
                for (Matcher m = NATIVE.matcher(line == null ? "" : line); m.find(); ) filled.put(m.group(1), m.group(2));
                super.println(line);
            }
        });
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        clock = System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();
        // The app's main process is named after its package, as on Android (WorkManager runs work only there).
        ShadowApplication.setProcessName(context.getPackageName());
        context.getApplicationInfo().processName = context.getPackageName();
        // The device is online, its network validated (WorkManager's network constraint asks for both).
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Robolectric creates no provider of the manifest by itself: they are created here, in the manifest's order.
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        activity = controller.get();
        launched.add(controller);
        System.out.println("started: " + activity.getClass().getName());
        settle();
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(calls))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // The user leaves the app from its front activity (an ad's, say) and comes back to it.
                if (line.equals("leave")) launched.get(launched.size() - 1).pause().stop();
                else if (line.equals("return")) launched.get(launched.size() - 1).start().resume();
                else if (line.startsWith("broadcast ")) broadcast(line.substring(10).trim());
                else if (line.startsWith("token ") || line.startsWith("push ")) firebase(line);
                else if (line.startsWith("notification ")) notification(line.substring(13).trim());
                else if (line.startsWith("launch ")) launch(line.substring(7).trim());
                else if (!host(line)) call(line);
                settle();
            }
        }
    }

    private void call(String line) {
        List<String> args = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) args.add(m.group(1) != null ? m.group(1) : ref(m.group(2)));
        String target = args.remove(0);
        int dot = target.lastIndexOf('.');
        Class<?> owner;
        try {
            owner = Class.forName(target.substring(0, dot));
        } catch (ClassNotFoundException | StringIndexOutOfBoundsException e) {
            System.out.println("no such class: " + (dot < 0 ? target : target.substring(0, dot)));
            return;
        }
        for (Method method : owner.getDeclaredMethods()) {
            if (!method.getName().equals(target.substring(dot + 1)) || !Modifier.isStatic(method.getModifiers())) continue;
            Object[] values = convert(method.getParameterTypes(), args);
            if (values == null) continue;
            try {
                method.setAccessible(true);
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) System.out.println("= " + result);
            } catch (InvocationTargetException e) {
                System.out.println("threw: " + e.getCause());
            } catch (IllegalAccessException e) {
                System.out.println("threw: " + e);
            }
            return;
        }
        System.out.println("no such method: " + target + " with " + args.size() + " argument(s)");
    }

    private Object[] convert(Class<?>[] types, List<String> args) {
        List<Object> values = new ArrayList<>();
        int next = 0;
        for (Class<?> type : types) {
            if (Context.class.isAssignableFrom(type) && type.isInstance(activity)) {
                values.add(activity);
                continue;
            }
            if (next == args.size()) return null;
            String arg = args.get(next++);
            if (type == String.class) values.add(arg);
            else if ((type == int.class || type == Integer.class) && arg.matches("-?\\d{1,9}")) values.add(Integer.valueOf(arg));
            else if ((type == long.class || type == Long.class) && arg.matches("-?\\d{1,18}")) values.add(Long.valueOf(arg));
            else if ((type == boolean.class || type == Boolean.class) && arg.matches("true|false")) values.add(Boolean.valueOf(arg));
            else if ((type == double.class || type == Double.class) && arg.matches("-?\\d+(\\.\\d+)?")) values.add(Double.valueOf(arg));
            else if (type == Map.class && arg.matches("[^=,]+=[^,]*(,[^=,]+=[^,]*)*")) values.add(map(arg));
            else return null;
        }
        return next == args.size() ? values.toArray() : null;
    }

    /** A map argument, written {@code key=value,key=value}. */
    private static Map<String, String> map(String arg) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : arg.split(",(?=[\\w.]+=)")) map.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
        return map;
    }

    /** The wall time up to which the main looper's clock has been moved. */
    private static long clock;

    /**
     * Lets the main looper and the background threads run until the program is quiet; the looper's clock moves
     * with the wall time that passed since it was last moved (during the calls too), so delayed work comes due.
     */
    private static void settle() throws InterruptedException {
        long wait = Long.getLong("settle", 1500);
        for (long waited = 0; ; waited += 50) {
            tick();
            if (waited >= wait) break;
            Thread.sleep(50);
        }
        // As Android does, activities that the program starts are launched, and those it finishes are destroyed.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                // Another app's activity, a browser's say: only what it was given is printed.
                System.out.println("opened outside the app: " + next.getAction() + " " + next.getDataString());
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The front activity is paused under the one that opens over it, and resumed when that one closes.
                if (!launched.isEmpty() && launched.get(launched.size() - 1).get().isResumed()) launched.get(launched.size() - 1).pause();
                launched.add(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity: " + next.getComponent().getClassName());
            }
        }
        for (ActivityController<? extends Activity> each : new ArrayList<>(launched)) {
            if (!each.get().isFinishing()) continue;
            boolean front = each.get().isResumed();
            launched.remove(each);
            if (front) each.pause();
            if (front && !launched.isEmpty()) launched.get(launched.size() - 1).resume();
            each.stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A push's value {@code now+<seconds>} is the wall time that many seconds ahead, in milliseconds (a scheduled time). */
    private static String now(String value) {
        return value.matches("now\\+\\d+") ? String.valueOf(System.currentTimeMillis() + 1000 * Long.parseLong(value.substring(4))) : value;
    }

    /** The main looper's clock moves with the wall time that passed since it was last moved, and due alarms go off. */
    private static void tick() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
        clock = now;
        alarms();
    }

    /** The alarms that are due go off, as the system's alarm manager sets them off (RTC ones by the wall clock). */
    private static void alarms() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime())) alarms.fireAlarm(alarm);
        }
    }

    /** The host's acts: taps and back on the front window, time passing, and what the screen shows. */
    private boolean host(String line) throws InterruptedException {
        String[] words = line.split(" ", 2);
        if (launched.isEmpty()) return false;
        Activity front = launched.get(launched.size() - 1).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
        switch (words[0]) {
            case "tap":
                View view = find(root, words.length > 1 ? words[1] : "");
                if (view == null) System.out.println("nothing shown as: " + (words.length > 1 ? words[1] : ""));
                else view.performClick();
                return true;
            case "back":
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else front.onBackPressed();
                return true;
            case "wait":
                for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000); clock < end; ) {
                    Thread.sleep(50);
                    tick();
                }
                return true;
            case "screen":
                System.out.println("screen: " + front.getClass().getName());
                print(root);
                return true;
            default:
                return false;
        }
    }

    private static String describe(View view) {
        String id = "";
        try {
            if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // An id that the code made at run time has no name.
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        return view.getClass().getSimpleName() + " " + id + " " + text;
    }

    private static View find(View view, String name) {
        if (view.isShown() && describe(view).matches("\\S+ (" + Pattern.quote(name) + " .*|\\S* " + Pattern.quote(name) + ")")) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        System.out.println("  " + describe(view).trim());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    /** The system's broadcast {@code <action> [key=value,...]} to the app; extras that are whole numbers go as ints. */
    private void broadcast(String words) {
        String[] parts = words.split(" ", 2);
        Intent intent = new Intent(parts[0]);
        for (Map.Entry<String, String> extra : parts.length > 1 ? map(parts[1]).entrySet() : new HashMap<String, String>().entrySet()) {
            if (extra.getValue().matches("-?\\d{1,9}")) intent.putExtra(extra.getKey(), Integer.parseInt(extra.getValue()));
            else intent.putExtra(extra.getKey(), extra.getValue());
        }
        // A key {@code bundle.key} goes into the extra bundle of that name (whole numbers as longs there).
        for (String key : new ArrayList<>(intent.getExtras() == null ? java.util.Set.of() : intent.getExtras().keySet())) {
            if (!key.contains(".")) continue;
            android.os.Bundle bundle = intent.getBundleExtra(key.substring(0, key.indexOf('.')));
            if (bundle == null) bundle = new android.os.Bundle();
            Object value = intent.getExtras().get(key);
            if (value instanceof Integer) bundle.putLong(key.substring(key.indexOf('.') + 1), (Integer) value);
            else bundle.putString(key.substring(key.indexOf('.') + 1), (String) value);
            intent.removeExtra(key);
            intent.putExtra(key.substring(0, key.indexOf('.')), bundle);
        }
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) downloaded(intent);
        activity.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * The download manager's part before its completion broadcast: the download of that id is done, its file kept in
     * the downloads folder, and the id goes as a long, as the system sends it.
     */
    private void downloaded(Intent intent) {
        long id = intent.getIntExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id);
        if (request == null) return;
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setDestinationUri(android.net.Uri.parse("file:///sdcard/Download/download-" + id + ".apk"));
    }

    /**
     * Firebase's part: {@code token <value>} hands the token to the manifest's messaging service's onNewToken,
     * {@code push key=value,...} hands it a data message (with a message id) as onMessageReceived.
     */
    private void firebase(String line) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        String name = activity.getPackageManager().resolveService(event, 0).serviceInfo.name;
        com.google.firebase.messaging.FirebaseMessagingService service = Robolectric
                .buildService(Class.forName(name).asSubclass(com.google.firebase.messaging.FirebaseMessagingService.class)).create().get();
        String[] words = line.split(" ", 2);
        if (words[0].equals("token")) {
            service.onNewToken(words[1].trim());
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("google.message_id", "push-" + (++pushes));
        bundle.putString("google.sent_time", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> entry : map(words[1].trim()).entrySet()) bundle.putString(entry.getKey(), now(entry.getValue()));
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
    }

    private static int pushes;

    /**
     * The user's tap on the n-th shown notification (from 1, oldest first) or on its button of that index (from 1):
     * its own content or action intent is sent as the system does, and the service it starts runs.
     */
    private void notification(String words) throws Exception {
        String[] parts = words.split(" ");
        android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
        shown.sort(java.util.Comparator.comparingLong(each -> each.when));
        int n = Integer.parseInt(parts[0]), button = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        android.app.Notification notification = n >= 1 && n <= shown.size() ? shown.get(n - 1) : null;
        android.app.PendingIntent tap = notification == null ? null : button == 0 ? notification.contentIntent
                : notification.actions != null && button <= notification.actions.length ? notification.actions[button - 1].actionIntent : null;
        if (tap == null) {
            System.out.println("no such notification or button shown: " + words);
            return;
        }
        tap.send();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class), next)
                    .create().startCommand(0, 1);
        }
    }

    /** The game's own start of an app activity, {@code launch <class> [key=value,...]}, with those string extras. */
    private void launch(String words) {
        String[] parts = words.split(" ", 2);
        Intent intent = new Intent().setClassName(activity, parts[0]);
        if (parts.length > 1) for (Map.Entry<String, String> extra : map(parts[1]).entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        activity.startActivity(intent);
    }
}
