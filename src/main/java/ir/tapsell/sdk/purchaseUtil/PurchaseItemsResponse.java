/*
 * Gson wrapper that turns a JSON items array into a list of PurchaseData.
 */
package ir.tapsell.sdk.purchaseUtil;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PurchaseItemsResponse {
    @SerializedName("items")
    public List<PurchaseData> items;
}
