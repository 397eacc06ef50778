/*
 * Describes the JSON shape of an ad response, which Moshi decodes through generated adapters: one
 * suggestion holds ordered pages, reward page names and optional callbacks, and each page carries
 * its elements, background color, timing values and an optional pause layout.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import color.Color2 as Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import ir.tapsell.mediation.billboard.network.model.ElementModel as PageElement

/**
 * The JSON key "suggestionId" fills id, and callbacks is null when absent.
 */
@JsonClass(generateAdapter = true)
internal data class AdResponseModel(
    @Json(name = "suggestionId")
    val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null
){
    /**
     * A missing completeTime becomes TriggerTime.Exact().
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
        val tag: String,
        val elements: List<PageElement>,

        val backgroundColor : Color,
        val dismissTime: Spacing?,
        val completeTime: Spacing = TriggerTime.Exact(),

        val pauseLayout: PauseLayout? = null
    ){
        /**
         * These lists are star-projected, so their item types are left open.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<*>,
            val dismissTime: List<*>,
            val windowDimLevel: Float,
            val elements: List<*>
        )
    }
}
