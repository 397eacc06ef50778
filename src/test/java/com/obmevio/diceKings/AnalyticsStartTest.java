package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.logged;
import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ir.dorravo.analytics.unity.MetrixUnity;
import ir.dorravo.internal.ConfigStore_Provider;
import standin.StandInServer;

/** The analytics SDK from the program's start: its provider, the game's bridge calls, its store and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** The analytics side's singletons hold the last test's application: each start makes them anew. */
    @Before
    public void fresh() throws Exception {
        for (String name : new String[] {"ir.dorravo.internal.messaging.message.MessageStore_Provider",
                "ir.dorravo.internal.messaging.message.MessageCourier_Provider", "ir.dorravo.internal.task.TaskScheduler_Provider",
                "ir.dorravo.UserIdProvider_Provider", "ir.dorravo.notification.messaging.MessageSender_Provider",
                "ir.dorravo.lifecycle.AppLifecycleNotifier_Provider"}) {
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ConfigStore_Provider.get().values.clear();
        System.setOut(AdShowTest.tee(out, printed));
    }

    @After
    public void restore() {
        System.setOut(out);
        if (swappedOut != null) StandInServer.routes.set(swapped, swappedOut);
    }

    private int swapped;
    private JsonElement swappedOut;

    /** Until the test ends, the stand-in answers the route of this method and path with this answer. */
    private void answer(String method, String path, String answer) {
        JsonArray routes = StandInServer.routes;
        while (!routes.get(swapped).getAsJsonObject().get("path").getAsString().equals(path)
                || !routes.get(swapped).getAsJsonObject().get("method").getAsString().equals(method)) swapped++;
        swappedOut = routes.get(swapped);
        routes.set(swapped, JsonParser.parseString("{\"method\": \"" + method + "\", \"path\": \"" + path + "\", " + answer + "}"));
    }

    private static Start start() throws Exception {
        Start start = MediationStartTest.start();
        // The mediation logs its own config with the same words: the analytics config is the one with analyticsSDKEnabled.
        assertTrue(until(() -> logged("Metrix initialization complete") && logged("analyticsSDKEnabled=")));
        return start;
    }

    /** Whether a message waiting in the store, as it is kept in the preferences, holds each part. */
    private static boolean stored(String... parts) {
        for (Object value : RuntimeEnvironment.getApplication().getSharedPreferences("analytics_messages", Context.MODE_PRIVATE).getAll().values()) {
            boolean all = true;
            for (String part : parts) all &= value.toString().contains(part);
            if (all) return true;
        }
        return false;
    }

    private boolean unityGot(String message) throws InterruptedException {
        return until(() -> {
            synchronized (printed) {
                return printed.toString().contains("unity: MetrixManager." + message);
            }
        });
    }

    /** M1: events by slug and by name, with their attributes, are stored as custom events. */
    @Test
    public void storesEvents() throws Exception {
        start();
        MetrixUnity.newEvent("level", Map.of("level", "3"));
        MetrixUnity.newEventByName("Level Up");
        assertTrue(until(() -> stored("\"slug\":\"level\"", "\"attributes\":{\"level\":\"3\"}")));
        assertTrue(until(() -> stored("\"customName\":\"Level Up\"")));
    }

    /** M2: a revenue is stored with its currency, the default one when none is given. */
    @Test
    public void storesRevenues() throws Exception {
        start();
        MetrixUnity.newRevenueCurrency("gems", 2.5, "USD");
        MetrixUnity.newRevenue("coins", 1200);
        assertTrue(until(() -> stored("\"slug\":\"gems\"", "\"revenue\":2.5", "\"currency\":\"USD\"")));
        assertTrue(until(() -> stored("\"slug\":\"coins\"", "\"currency\":\"IRR\"")));
    }

    /** M3: the user's fields, custom id, attributes and channels go in the stored user message. */
    @Test
    public void storesTheUser() throws Exception {
        start();
        MetrixUnity.setUserFirstName("Dara");
        MetrixUnity.setUserCustomId("player-7");
        MetrixUnity.setUserAttributes(Map.of("clan", "red"));
        ir.dorravo.analytics.MetrixAnalytics.User.channelEnabled(model.Channel.SMS);
        assertTrue(until(() -> stored("\"firstName\":\"Dara\"", "\"customId\":\"player-7\"", "\"clan\":\"red\"", "\"SMS\":true")));
    }

    /** M4: Unity's listeners get the session id and number, and leaving and returning starts the next session. */
    @Test
    public void tracksSessions() throws Exception {
        Start start = start();
        MetrixUnity.setSessionIdListener();
        MetrixUnity.setSessionNumberListener();
        assertTrue(unityGot("SessionNumberChangeListener(0)"));
        assertTrue(unityGot("SessionIDChangeListener("));
        start.controller.pause().stop();
        // The session ends five seconds after the app is left: WorkManager counts them on the wall clock, its handler on the looper's.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream().anyMatch(r -> r.body.contains("\"sessionStop\""))));
        start.controller.start().resume();
        assertTrue(unityGot("SessionNumberChangeListener(1)"));
    }

    private static void storeOne() {
        RuntimeEnvironment.getApplication().getSharedPreferences("analytics_messages", Context.MODE_PRIVATE).edit().putString("m-1",
                "{\"priority\":\"whenever\",\"type\":\"ir.dorravo.analytics.messaging.Action\",\"message\":{\"slug\":\"old\",\"attributes\":{},"
                + "\"event\":\"custom\",\"id\":\"m-1\",\"time\":1700000000000,\"type\":\"systemEvent\"}}").commit();
    }

    /** M5: stored messages are restored at start and uploaded in a parcel, then leave the store; the captured user id reaches Unity's listener. */
    @Test
    public void restoresAndUploads() throws Exception {
        storeOne();
        start();
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream().anyMatch(r -> r.body.contains("\"id\":\"m-1\""))));
        String parcel = requests("POST", "/api/v1/parcels/dice-kings").get(0).body;
        assertTrue(parcel, JsonParser.parseString(parcel).getAsJsonObject().get("messages").getAsJsonArray().size() == 1);
        assertTrue(until(() -> !stored("\"id\":\"m-1\"")));
        MetrixUnity.setUserIdListener();
        assertTrue(unityGot("OnReceiveUserIdListener(standin-analytics-user-1)"));
    }

    /** M5: an upload the server refuses is retried later, and its messages stay stored. */
    @Test
    public void retriesARefusedUpload() throws Exception {
        answer("POST", "/api/v1/parcels/[^/]+", "\"status\": 500, \"body\": {}");
        storeOne();
        start();
        assertTrue(until(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith("Worker result RETRY") && item.msg.contains("ParcelPosterTask"))));
        assertTrue(stored("\"id\":\"m-1\""));
    }

    /** M6: with the analytics switch off in the server's config, no new message is stored. */
    @Test
    public void theConfigSwitchesMessagesOff() throws Exception {
        answer("GET", "/api/v1/config/[^/]+", "\"body\": {\"analyticsSDKEnabled\": false}");
        start();
        MetrixUnity.newEvent("level");
        MetrixUnity.newEvent("level", Map.of("level", "3"));
        Thread.sleep(1000);
        assertFalse(stored("\"slug\":\"level\""));
    }

    /** M17: the SDK's log reaches logcat, and an app crash becomes a stored crash message. */
    @Test
    public void logsAndStoresCrashes() throws Exception {
        start();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(until(() -> stored("\"event\":\"appCrash\"")));
    }
}
