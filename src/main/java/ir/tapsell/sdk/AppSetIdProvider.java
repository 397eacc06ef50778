package ir.tapsell.sdk;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Tasks;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.AdInfo;

/**
 * The legacy SDK's app set id lookup. It waits for Play services, so it must not run on the main
 * thread; failures reach the caller.
 */
public abstract class AppSetIdProvider {
    public static AdInfo getAppSetInfo(Context context) throws Exception {
        AppSetIdInfo info = Tasks.await(AppSet.getClient(context).getAppSetIdInfo());
        AdInfo adInfo = new AdInfo(null, null);
        adInfo.appSetId = info.getId();
        adInfo.appSetScope = info.getScope() == AppSetIdInfo.SCOPE_DEVELOPER ? "developer" : "app";
        return adInfo;
    }
}
