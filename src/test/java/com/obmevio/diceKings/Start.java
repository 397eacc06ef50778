package com.obmevio.diceKings;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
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
 * background work run, and what comes back is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private Activity activity;
    ActivityController<? extends Activity> controller;

    /** The servers' stand-in is up, and the log shown, before the application and its providers come up. */
    @BeforeClass
    public static void servers() throws Exception {
        StandInServer.start();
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
        System.out.println("started: " + activity.getClass().getName());
        settle();
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(calls))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                if (line.equals("leave")) controller.pause().stop();
                else if (line.equals("return")) controller.start().resume();
                else call(line);
                settle();
            }
        }
    }

    private void call(String line) {
        List<String> args = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) args.add(m.group(1) != null ? m.group(1) : m.group(2));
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
        for (String entry : arg.split(",")) map.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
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
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            if (waited >= wait) break;
            Thread.sleep(50);
        }
    }
}
