package ir.tapsell.sdk;

/** Options of one legacy ad request: how the ad's media is fetched (cached ahead or streamed). */
public class TapsellAdRequestOptions {
    public static final int CACHE_TYPE_CACHED = 1;
    public static final int CACHE_TYPE_STREAMED = 2;

    private int cacheType;

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCacheType() {
        return cacheType;
    }
}
