/*
 * Gson model of a purchase whose JSON keys carry an m prefix, unlike PurchaseData's plain keys.
 * Its fields are package-private.
 */
package ir.tapsell.sdk.purchaseUtil;

import com.google.gson.annotations.SerializedName;

public final class PurchaseInfo {
    @SerializedName("mItemType")
    String itemType;

    @SerializedName("mOrderId")
    String orderId;

    @SerializedName("mPackageName")
    String packageName;

    @SerializedName("mSku")
    String sku;

    @SerializedName("mPurchaseTime")
    long purchaseTime;

    @SerializedName("mPurchaseState")
    int purchaseState;

    @SerializedName("mDeveloperPayload")
    String developerPayload;

    @SerializedName("mToken")
    String token;

    @SerializedName("mOriginalJson")
    String originalJson;

    @SerializedName("mSignature")
    String signature;

    @Override
    public final String toString() {
        // Prints only the item type and the raw originalJson string; the signature and other
        // fields are left out.
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
