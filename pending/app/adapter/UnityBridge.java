/*
 * Extends the gateway-backed bridge base so that a failed show is sent as a FailedShowResponse.
 * The response holds the ad id and message and goes through the inherited r and p under
 * "OnFailedShow".
 */
package app.adapter;

import androidx.fragment.app.i_2;

import ir.tapsell.mediation.unity.FailedShowResponse;
import ir.tapsell.mediation.unity.UnityGateway;

public final class UnityBridge extends i_2 {
    public UnityBridge(UnityGateway unityGateway, ir.tapsell.mediation.core.moshi.a_2 moshiHolder) {
        super(unityGateway, moshiHolder);
    }

    @Override
    public void s(String adId, String message) {
        p("OnFailedShow", r(FailedShowResponse.class, new FailedShowResponse(adId, message)));
    }
}
