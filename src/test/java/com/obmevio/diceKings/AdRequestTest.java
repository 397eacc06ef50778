package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.start;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.mediation.AdMediator;
import app.ads.actions.AdListenerAdapter;
import app.ads.actions.UnityMediatorComponent;
import app.di.ComponentFactory;
import app.tasks.ConfigStore;
import app.tasks.MediationRegistry;
import app.tasks.PreferenceMap;
import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.adnetwork.AdNetwork;

/** The game's ad requests, from the program's start to the messages Unity gets, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** What reaches Unity is printed by its stand-in: it is kept here too. */
    @Before
    public void keepPrinted() {
        System.setOut(AdShowTest.tee(out, printed));
    }

    @After
    public void restore() {
        System.setOut(out);
    }

    /** The billboard network's adapters are ready in the mediator's session. */
    private static UnityMediatorComponent mediator() {
        return (UnityMediatorComponent) MediationRegistry.INSTANCE.getInitializer(ComponentFactory.class);
    }

    private static boolean networkReady() throws InterruptedException {
        return until(() -> mediator() != null && mediator().adSession().initializedNetworks.containsKey(AdNetwork.AdNetworkType.Tapsell));
    }

    private boolean unityGot(String message) throws InterruptedException {
        return until(() -> {
            synchronized (printed) {
                return printed.toString().contains("unity: TapsellMediationGameObject." + message);
            }
        });
    }

    /** A9: the enabled networks come from the server, and the billboard network's adapters initialize. */
    @Test
    public void initializesTheEnabledNetworks() throws Exception {
        start();
        assertTrue(networkReady());
        assertTrue(until(() -> !requests("GET", "/api/v1/ad-network-app/enabled/dice-kings").isEmpty()));
    }

    /** A3 and A11: a rewarded request is filled through the zone's waterfall and the billboard network's load. */
    @Test
    public void fillsARequestThroughTheWaterfall() throws Exception {
        start();
        assertTrue(networkReady());
        Tapsell.requestRewardedAd("client-1", "a00000000000000000000001");
        assertTrue(unityGot("OnFilledRequest({\"requestId\":\"client-1\",\"adId\":"));
        assertTrue(!requests("POST", "/api/v1/waterfall/zone/a00000000000000000000001").isEmpty());
        assertTrue(!requests("POST", "/api/v1/ad/load/single/gzip").isEmpty());
    }

    /** A3: a zone the server does not know ends the request unfilled. */
    @Test
    public void failsARequestOfAnUnknownZone() throws Exception {
        start();
        Tapsell.requestInterstitialAd("client-2", "b00000000000000000000009");
        assertTrue(unityGot("OnFailedRequest({\"requestId\":\"client-2\""));
    }

    /** A3: while the config marks the app inactive, requests are refused before any waterfall is asked for. */
    @Test
    public void refusesRequestsOfAnInactiveApp() throws Exception {
        start();
        // The config that the mediator reads: as the server's config would set it.
        ConfigStore config = ((AdMediator) mediator().adRequester().getFirst()).settings;
        ((PreferenceMap) config.second).put("appStatus", "IN_ACTIVE");
        try {
            Tapsell.requestRewardedAd("client-3", "a00000000000000000000001");
            assertTrue(unityGot("OnFailedRequest({\"requestId\":\"client-3\",\"message\":\"Ad requests are disabled"));
            assertTrue(requests("POST", "/api/v1/waterfall/zone/a00000000000000000000001").isEmpty());
        } finally {
            ((PreferenceMap) config.second).put("appStatus", "ACTIVE");
        }
    }

    /** A5: a show failure that an ad network reports with no message still reaches Unity, with an empty one. */
    @Test
    public void passesOnAShowFailureWithNoMessage() throws Exception {
        start();
        assertTrue(until(() -> mediator() != null));
        new AdListenerAdapter(mediator(), "ad-1", 0).onAdFailed(null);
        assertTrue(unityGot("OnFailedShow({\"adId\":\"ad-1\",\"message\":\"\"}"));
    }

    /** A4: a banner and several natives at once are filled, the natives by one multiple load. */
    @Test
    public void fillsABannerAndSeveralNatives() throws Exception {
        start();
        assertTrue(networkReady());
        Tapsell.requestBannerAd("client-4", "a00000000000000000000005", 1);
        Tapsell.requestMultipleNativeAds("client-5", "a00000000000000000000003", 2);
        assertTrue(unityGot("OnFilledRequest({\"requestId\":\"client-4\""));
        assertTrue(until(() -> printed.toString().split("OnFilledRequest\\(\\{\"requestId\":\"client-5\"").length == 3));
        assertTrue(!requests("POST", "/api/v1/ad/load/multiple").isEmpty());
    }
}
