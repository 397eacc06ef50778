/*
 * Gson model of one purchase whose JSON keys match its field names. The constructor copies all ten
 * fields from a PurchaseRecord one to one, so the record's values at construction time are the
 * ones serialized. No getters are declared.
 */
package ir.tapsell.sdk.purchaseUtil;

import com.google.gson.annotations.SerializedName;

public final class PurchaseData {
    @SerializedName("productId")
    private String productId;

    @SerializedName("purchaseTime")
    private long purchaseTime;

    @SerializedName("purchaseToken")
    private String purchaseToken;

    @SerializedName("developerPayload")
    private String developerPayload;

    @SerializedName("store")
    private String store;

    @SerializedName("purchaseState")
    private int purchaseState;

    @SerializedName("price")
    private String price;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("packageName")
    private String packageName;

    /**
     * A null info throws NullPointerException on the first field read. String fields share the
     * record's String objects, and the primitives are copied.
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
