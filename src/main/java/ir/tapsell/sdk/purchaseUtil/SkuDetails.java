/*
 * Gson model of one product listing, read from m-prefixed JSON keys into package-private fields.
 * toString shows only the raw json field, not the parsed price, title or description.
 */
package ir.tapsell.sdk.purchaseUtil;

import com.google.gson.annotations.SerializedName;

public final class SkuDetails {
    @SerializedName("mItemType")
    String itemType;

    @SerializedName("mSku")
    String sku;

    @SerializedName("mType")
    String type;

    @SerializedName("mPrice")
    String price;

    @SerializedName("mTitle")
    String title;

    @SerializedName("mDescription")
    String description;

    @SerializedName("mJson")
    String json;

    @Override
    public final String toString() {
        return "TapsellSkuDetails:" + json;
    }
}
