/*
 * Specialises i_2 so that a failed show is reported as an OnFailedShow message. Its payload is
 * built by r from the FailedShowResponse class and an instance holding the ad id and message.
 */
package app.adapter;

import androidx.fragment.app.i_2;

import ir.tapsell.mediation.unity.FailedShowResponse;
import ir.tapsell.mediation.unity.UnityGateway;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

public final class UnityBridge extends i_2 {
    public UnityBridge(UnityGateway unityGateway, MoshiHolder moshiHolder) {
        super(unityGateway, moshiHolder);
    }

    @Override
    public void s(String adId, String message) {
        p("OnFailedShow", r(FailedShowResponse.class, new FailedShowResponse(adId, message)));
    }
}
