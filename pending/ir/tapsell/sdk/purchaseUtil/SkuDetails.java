package ir.tapsell.sdk.purchaseUtil;

import jsonmapping.JsonName;

/**
 * JSON keys use the m-prefixed names.
 */
public final class SkuDetails {
    @JsonName("mItemType")
    String itemType;

    @JsonName("mSku")
    String sku;

    @JsonName("mType")
    String type;

    @JsonName("mPrice")
    String price;

    @JsonName("mTitle")
    String title;

    @JsonName("mDescription")
    String description;

    @JsonName("mJson")
    String json;

    @Override
    public final String toString() {
        // Output is only the raw json text.
        return "TapsellSkuDetails:" + json;
    }
}
