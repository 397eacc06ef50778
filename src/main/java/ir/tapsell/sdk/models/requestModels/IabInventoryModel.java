package ir.tapsell.sdk.models.requestModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ir.tapsell.sdk.purchaseUtil.PurchaseData;
import ir.tapsell.sdk.purchaseUtil.PurchaseInventory;

/** The user's store purchases and products, sent to the server. */
public final class IabInventoryModel {
    @SerializedName("packageName")
    public String packageName;

    @SerializedName("inventory")
    public PurchaseInventory inventory;

    @SerializedName("purchases")
    public List<PurchaseData> purchases;
}
