/*
 * Sends a direct-ad request for this cache's zone and routes the result back through a
 * DispatchHolder bound to this object. If no request parameter is supplied, one is built from the
 * cache key. The parameter is then logged and handed to AdRepository together with a Dispatcher2
 * that wraps the callback. zoneId only labels the log lines; the zone actually requested comes
 * from the parameter or from the cache key.
 */
package ir.tapsell.sdk;

import android.content.Context;

import com.google.android.gms.internal.measurement.ab_2;

import logging.AdLog;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;

import ir.tapsell.sdk.repository.AdRepository;

import app.dispatch2.Dispatcher2;
import app.support.DispatchHolder;

public final class  DirectAdRequest extends AdCacheRepository {
    public String zoneId;

    public DirectAdRequest(Context context, String cacheKey, CacheSize cacheSize, int i) {
        super(context, cacheKey, cacheSize, i);
    }

    @Override
    public final void sendRequest(ab_2 requestParam) {
        String tag = this.zoneId;
        AdLog.log(false, 4, AdLog.tag(tag), "request ad ...", null);
        // A null parameter falls back to the cache key as the zone, with type DIRECT_AD, platform
        // TAPSELL and every other field null.
        if (requestParam == null) {
            String globalZoneId = this.cacheKey;
            AdLog.debug(tag, "requestParam is null: Creating requestParam with global zoneId:" + globalZoneId);
            AdTypeEnum adTypeEnum = AdTypeEnum.DIRECT_AD;
            SdkPlatformEnum sdkPlatformEnum = SdkPlatformEnum.TAPSELL;
            ab_2 defaultParam = new ab_2();
            defaultParam.a = globalZoneId;
            defaultParam.b = adTypeEnum;
            defaultParam.c = null;
            defaultParam.d = null;
            defaultParam.e = sdkPlatformEnum;
            defaultParam.f_2 = null;
            requestParam = defaultParam;
        }
        AdLog.log(false, 4, AdLog.tag(tag), "request ad: zoneId" + (String) requestParam.a, null);
        // The callback keeps a reference to this request.
        DispatchHolder adCallback = new DispatchHolder(this, 17);
        AdLog.log(false, 4, AdLog.tag("AdManager"), "request direct ad ...", null);
        // prepare is called on each request, before request itself.
        AdRepository.prepare();
        AdRepository.request(requestParam, this.context, new Dispatcher2(this.context, 9, adCallback, false));
    }
}
