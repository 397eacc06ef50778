package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.start;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.ComponentFactory;
import app.tasks.MediationRegistry;
import app.util.SdkUtils;
import ir.tapsell.mediation.adapter.legacy.LegacyInitializer;
import ir.tapsell.sdk.SdkDispatcher;
import ir.tapsell.sdk.UncaughtExceptionReporter;
import mediator.MediatorComponent;
import od.AdapterInitTask;

/** The legacy ad network, from the program's start, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /**
     * The start, with the mediator's queued initialization of the legacy network as a process's first start has it: the
     * SDK initializes once a process and keeps its config, so after an earlier start in this process it is run again.
     */
    private static void startLegacy() throws Exception {
        boolean earlier = SdkUtils.initialized;
        start();
        if (!earlier) return;
        SdkUtils.initialized = false;
        SdkDispatcher.getInstance().initPreferences(RuntimeEnvironment.getApplication());
        SdkDispatcher.getInstance().saveString("sdk-configuration-key", "");
        new AdapterInitTask((MediatorComponent) MediationRegistry.INSTANCE.getInitializer(ComponentFactory.class), new LegacyInitializer(),
                RuntimeEnvironment.getApplication()).run();
    }

    /**
     * A15: the networks' config enables the legacy network, which initializes with its app key: its config is refused
     * without a token, the token is fetched with the key and the config asked again with it, then kept.
     */
    @Test
    public void initializesWithTheAppKey() throws Exception {
        startLegacy();
        assertTrue(until(() -> requests("GET", "/legacy/sdks/config").stream().anyMatch(r -> "standin-legacy-token-1".equals(r.header("authorization")))));
        assertTrue(requests("GET", "/legacy/token/").stream().allMatch(r -> "legacy-app-key-1".equals(r.header("developer-key"))));
        assertTrue(until(() -> !SdkDispatcher.getInstance().getString("sdk-configuration-key").isEmpty()));
    }

    /**
     * A17: the config enables the purchase inventory; the store's billing service is absent, so its setup fails and
     * the inventory is posted with nothing purchased.
     */
    @Test
    public void postsThePurchaseInventory() throws Exception {
        startLegacy();
        assertTrue(until(() -> !requests("POST", "/legacy/user-data/up-v2").isEmpty()));
        String body = requests("POST", "/legacy/user-data/up-v2").get(0).body;
        assertTrue(body, body.contains("\"mPurchaseMap\":{}") && body.contains("\"purchases\":[]"));
    }

    /** A12: a crash of the legacy SDK's own code on a background thread is reported to the error-report address. */
    @Test
    public void reportsTheSdksOwnCrash() throws Exception {
        startLegacy();
        assertTrue(until(() -> SdkUtils.initialized && Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionReporter));
        Thread worker = new Thread(() -> { }, "legacy-worker");
        IllegalStateException crash = new IllegalStateException("legacy crash");
        crash.setStackTrace(new StackTraceElement[] {new StackTraceElement("ir.tapsell.sdk.AdCacheRepository", "sendRequest", "AdCacheRepository.java", 1)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, crash);
        assertTrue(until(() -> !requests("POST", "/legacy/error-report/").isEmpty()));
        String body = requests("POST", "/legacy/error-report/").get(0).body;
        assertTrue(body, body.contains("legacy crash"));
    }
}
