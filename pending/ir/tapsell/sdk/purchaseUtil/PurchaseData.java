package ir.tapsell.sdk.purchaseUtil;

import jsonmapping.JsonName;

/**
 * JSON form of a PurchaseRecord. Each JSON key equals its field name.
 */
public final class PurchaseData {
    @JsonName("productId")
    private String productId;

    @JsonName("purchaseTime")
    private long purchaseTime;

    @JsonName("purchaseToken")
    private String purchaseToken;

    @JsonName("developerPayload")
    private String developerPayload;

    @JsonName("store")
    private String store;

    @JsonName("purchaseState")
    private int purchaseState;

    @JsonName("price")
    private String price;

    @JsonName("title")
    private String title;

    @JsonName("type")
    private String type;

    @JsonName("packageName")
    private String packageName;

    /**
     * Copies field by field, so info must not be null. String values are shared, not duplicated.
     */
    public PurchaseData(PurchaseRecord info) {
        this.productId = info.productId;
        this.purchaseTime = info.purchaseTime;
        this.purchaseToken = info.purchaseToken;
        this.developerPayload = info.developerPayload;
        this.store = info.store;
        this.purchaseState = info.purchaseState;
        this.price = info.price;
        this.title = info.title;
        this.type = info.type;
        this.packageName = info.packageName;
    }
}
