package ir.tapsell.sdk.purchaseUtil;

/** One purchase made through a store, as read from the store's billing answer. */
public final class PurchaseRecord {
    public String productId;
    public long purchaseTime;
    public String purchaseToken;
    public String developerPayload;
    public String store;
    public int purchaseState;
    public String price;
    public String title;
    public String type;
    public String packageName;
}
