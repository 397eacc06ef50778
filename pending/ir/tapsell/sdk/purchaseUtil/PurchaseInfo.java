package ir.tapsell.sdk.purchaseUtil;

import jsonmapping.JsonName;

/**
 * The wire format follows the m-prefixed JsonName values, not the field names.
 */
public final class PurchaseInfo {
    @JsonName("mItemType")
    String itemType;

    @JsonName("mOrderId")
    String orderId;

    @JsonName("mPackageName")
    String packageName;

    @JsonName("mSku")
    String sku;

    @JsonName("mPurchaseTime")
    long purchaseTime;

    @JsonName("mPurchaseState")
    int purchaseState;

    @JsonName("mDeveloperPayload")
    String developerPayload;

    @JsonName("mToken")
    String token;

    @JsonName("mOriginalJson")
    String originalJson;

    @JsonName("mSignature")
    String signature;

    @Override
    public final String toString() {
        // Output embeds the raw originalJson.
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
