/*
 * Gson container with SKU details and purchases in string-keyed maps; each map stays null if its
 * key is absent.
 */
package ir.tapsell.sdk.purchaseUtil;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public final class PurchaseInventory {
    @SerializedName("mSkuMap")
    public Map<String, SkuDetails> skuMap;

    @SerializedName("mPurchaseMap")
    public Map<String, PurchaseInfo> purchaseMap;
}
