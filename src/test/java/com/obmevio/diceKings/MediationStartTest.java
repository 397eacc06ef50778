package com.obmevio.diceKings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.dispatch2.ClockContext;
import ir.tapsell.mediation.clock.ClockProvider;
import registry.ComponentRegistry;
import app.tasks.MediationRegistry;
import ir.tapsell.mediation.time.DeviceTimeInfo;
import logging.Logger;
import standin.StandInServer;

/** The mediation SDK from the program's start: its provider, its scheduled work and the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class MediationStartTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    static Start start() throws Exception {
        StandInServer.requests.clear();
        System.setProperty("settle", "0");
        Start start = new Start();
        start.start();
        return start;
    }

    /** Runs the main looper while the background work goes on, until the condition holds or 20 seconds pass. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 20_000 && !condition.getAsBoolean(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(message)) return true;
        }
        return false;
    }

    static List<StandInServer.Request> requests(String method, String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request request : StandInServer.requests) {
            if (request.method.equals(method) && request.path.equals(path)) found.add(request);
        }
        return found;
    }

    /** A1: every component of the registry comes up, in order, and the start completes. */
    @Test
    public void startsEveryComponent() throws Exception {
        start();
        assertTrue(until(() -> logged("Tapsell initialization completed")));
        assertEquals(List.of("Core", "Sentry", "Clock", "Session", "Mediator"), new ArrayList<>(MediationRegistry.INSTANCE.getInstancesByName().keySet()).subList(0, 5));
    }

    /** A2: the config and the user id come from the server; later requests carry the stored user id and the device's id (M16). */
    @Test
    public void fetchesConfigAndUserId() throws Exception {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-7");
        start();
        assertTrue(until(() -> !requests("POST", "/api/v1/user/info").isEmpty()));
        assertTrue(requests("POST", "/api/v1/user/info").get(0).body.contains("\"androidId\":\"device-7\""));
        assertTrue(until(() -> requests("GET", "/api/v1/sdk-config/dice-kings").stream()
                .anyMatch(request -> "standin-user-1".equals(request.header("user-id")))));
        assertTrue(until(() -> logged("New SDK config was retrieved successfully.")));
    }

    /** A12: an error the code reports reaches the error-report server. */
    @Test
    public void reportsErrors() throws Exception {
        start();
        assertTrue(until(() -> logged("Tapsell initialization completed")));
        // Below the reporting level (the top one until the config lowers it), an error stays local unless it is forced.
        Logger.INSTANCE.error("Test", "Quietly broke");
        Logger.INSTANCE.reportError("Test", "Something broke");
        assertTrue(until(() -> !requests("POST", "/api/v1/sentry/event").isEmpty()));
        String body = requests("POST", "/api/v1/sentry/event").get(0).body;
        assertTrue(body, body.contains("Something broke"));
        assertTrue(requests("POST", "/api/v1/sentry/event").stream().noneMatch(event -> event.body.contains("Quietly broke")));
    }

    /** A13: with a stored config, the clock syncs against its NTP host, the stand-in on this machine. */
    @Test
    public void syncsTheClock() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("tapsell_store", 0).edit()
                .putString("tapsell-config", "{\"clock\":{\"ntpHosts\":[\"127.0.0.1:18123\"]}}").commit();
        start();
        assertTrue(until(() -> logged("Time was synchronized successfully")));
        // Read through the clock this start registered, as the reports read it (earlier starts of this class keep theirs).
        DeviceTimeInfo time = new ClockContext((ClockProvider) ComponentRegistry.getClockComponent().clockProvider.get(),
                RuntimeEnvironment.getApplication()).getTimeInfo();
        assertNotNull(time.getNtpTime());
        assertTrue(Math.abs(time.getNtpTime() - System.currentTimeMillis()) < 60_000);
    }

    /** A14: the resumed activity starts a session; once the app is left, the end detector ends it and the next resume counts a new one. */
    @Test
    public void endsTheSession() throws Exception {
        Start start = start();
        assertTrue(until(() -> logged("Added a new activity to session")));
        start.controller.pause().stop();
        // The end detector waits five seconds: WorkManager counts them on the wall clock, its handler on the looper's.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(until(() -> logged("User session ended")));
        start.controller.start().resume();
        assertTrue(until(() -> logged("Session Num=1")));
    }
}
