package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.start;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.tapsell.sdk.SdkDispatcher;

/** The legacy ad network, from the program's start, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /**
     * A15: the networks' config enables the legacy network, which initializes with its app key: its config is refused
     * without a token, the token is fetched with the key and the config asked again with it, then kept.
     */
    @Test
    public void initializesWithTheAppKey() throws Exception {
        start();
        assertTrue(until(() -> requests("GET", "/legacy/sdks/config").size() == 2));
        assertEquals("legacy-app-key-1", requests("GET", "/legacy/token/").get(0).header("developer-key"));
        assertEquals("standin-legacy-token-1", requests("GET", "/legacy/sdks/config").get(1).header("authorization"));
        assertTrue(until(() -> SdkDispatcher.getInstance().getString("sdk-configuration-key") != null));
    }
}
