/*
 * Delivery policies for tracked events, serialized under lowercase JSON names.
 */
package inapp.json;

import com.squareup.moshi.Json;

public enum DeliveryPolicy {
    @Json(name = "whenever")
    WHENEVER,
    @Json(name = "buffer")
    BUFFER,
    @Json(name = "immediate")
    IMMEDIATE,
}
