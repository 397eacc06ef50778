package app.adapter;

import android.app.Activity;

import androidx.fragment.app.i_2;

import app.util.SdkUtils;

import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the legacy SDK for a full-screen ad of a zone for one mediation request; the answer comes
 * back through a FullScreenAdRequestListener, which keeps the filled ad in the loader. kind tells
 * the format that asked (3 interstitial and rewarded) and does not change the request.
 */
public final class AdLoadTask implements Function0<Unit> {
    public final Activity activity;
    public final String zoneId;
    public final AdLoader loader;
    public final i_2 listener;
    public final String mediationRequestId;
    public final int kind;

    public AdLoadTask(Activity activity, String zoneId, AdLoader loader, i_2 listener, String mediationRequestId, int kind) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.loader = loader;
        this.listener = listener;
        this.mediationRequestId = mediationRequestId;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        SdkUtils.requestAd(activity, zoneId, null, null,
                new FullScreenAdRequestListener(loader, listener, mediationRequestId, zoneId));
        return Unit.INSTANCE;
    }
}
