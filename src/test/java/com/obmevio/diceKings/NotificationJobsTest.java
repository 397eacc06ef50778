package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import inapp.InAppClickInterface;
import ir.dorravo.internal.MetrixMoshi_Provider;
import ir.dorravo.notification.push.InteractionStats;
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.MetrixStorage;

/** The push side's scheduled notifications, in-app messages and downloads, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * M11: a push with a time ahead waits for its alarm, the boot broadcast sets the alarms again, a cancel push
     * cancels the other one's, and the due one is shown.
     */
    @Test
    public void scheduledNotificationShowsWhenDue() throws Exception {
        String text = AdShowTest.play("push type=1,message_id=s-1,time=now+8", "push type=1,message_id=s-2,time=now+600",
                "broadcast android.intent.action.BOOT_COMPLETED", "push type=2,id=s-2", "wait 8");
        assertTrue(text, text.contains("2 notifications rescheduled on system boot"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * M12: Unity's load fetches the user's in-app messages from the server, the first shows over the game and its view
     * is reported to the server; paused from Unity, in-app messaging says it is paused.
     */
    @Test
    public void inAppMessageShowsAndIsTracked() throws Exception {
        String text = AdShowTest.play("ir.dorravo.notification.unity.MetrixUnity.loadInAppMessages", "screen",
                "com.obmevio.diceKings.NotificationJobsTest.click buy", "screen",
                "ir.dorravo.notification.unity.MetrixUnity.pauseInAppMessages true",
                "ir.dorravo.notification.unity.MetrixUnity.isInAppMessagingPaused", "leave", "java.lang.Thread.sleep 6000");
        assertTrue(text, text.contains("server: GET /apps/dice-kings/users/") && text.contains("  WebView") && text.contains("= true"));
        String clicked = text.substring(text.indexOf("> com.obmevio"));
        // The element's url action runs (what it opens goes to the class's first application, which the SDK keeps).
        assertTrue(text, clicked.contains("Executing Url Action"));
        assertFalse(text, clicked.contains("  WebView"));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream().anyMatch(r -> r.body.contains("inAppResponse")
                && r.body.matches("(?s).*\"View\".*") && r.body.matches("(?s).*\"Click\".*\"buy\".*"))));
    }

    /** A click on the shown in-app message's element [id], as the page's script tells it: it opens a url and closes. */
    static void click(String id) {
        WebView page = page(InAppMessageLifecycle_Provider.INSTANCE.get().currentActivity.getWindow().getDecorView());
        ((InAppClickInterface) shadowOf(page).getJavascriptInterface("Android")).onClick("{\"id\":\"" + id
                + "\",\"close\":true,\"action\":{\"action_type\":\"U\",\"url\":\"http://127.0.0.1:18080/landing\"}}");
    }

    private static WebView page(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (page(((ViewGroup) view).getChildAt(i)) != null) return page(((ViewGroup) view).getChildAt(i));
        }
        return null;
    }

    /**
     * M10: a finished download that a download action enqueued starts its install, and the installation check that
     * follows reports the app as not installed to the server.
     */
    @Test
    public void downloadedAppIsInstalledAndChecked() throws Exception {
        String text = AdShowTest.play("push type=1,message_id=dl-1,action={\"action_type\":\"L\",\"dl_url\":"
                + "\"http://127.0.0.1:18080/static/dice-extra.apk\",\"package_name\":\"com.example.diceextra\",\"time_to_install\":3000}",
                "notification 1",
                "broadcast android.intent.action.DOWNLOAD_COMPLETE extra_download_id=0", "wait 4", "leave", "java.lang.Thread.sleep 6000");
        assertTrue(text, text.contains("opened outside the app: android.intent.action.INSTALL_PACKAGE file:///sdcard/Download/download-0.apk"));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream()
                .anyMatch(r -> r.body.contains("AppNotInstall") && r.body.contains("dl-1"))));
    }

    /** The notification interactions stored before a restart, with their times, are read back. */
    @Test
    public void storedInteractionsAreReadBack() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("stored", Context.MODE_PRIVATE);
        preferences.edit().putString("notification_interactions", "{\"m-1\":{\"message_id\":\"m-1\",\"publish_time\":1500}}").commit();
        InteractionStats stats = new MetrixStorage(preferences, MetrixMoshi_Provider.INSTANCE.get())
                .createStoredMap("notification_interactions", InteractionStats.class, new InteractionStats.Adapter(), null).get("m-1");
        assertEquals(1500, stats.getPublishTime().toMillis());
    }
}
