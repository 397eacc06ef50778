package ir.tapsell.sdk.purchaseUtil;

import java.util.Map;

import jsonmapping.JsonName;

/**
 * The JSON keys keep the "m" prefix. Renaming these fields does not change the wire format.
 */
public final class PurchaseInventory {
    @JsonName("mSkuMap")
    public Map<String, SkuDetails> skuMap;

    @JsonName("mPurchaseMap")
    public Map<String, PurchaseInfo> purchaseMap;
}
