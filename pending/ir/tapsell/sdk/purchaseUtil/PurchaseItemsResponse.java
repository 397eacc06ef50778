package ir.tapsell.sdk.purchaseUtil;

import java.util.List;

import jsonmapping.JsonName;

/**
 * Purchases are serialized under the JSON key "items".
 */
public final class PurchaseItemsResponse {
    @JsonName("items")
    public List<PurchaseData> items;
}
