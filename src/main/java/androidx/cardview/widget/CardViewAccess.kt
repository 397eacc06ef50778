/*
 * Lets code outside CardView's package reach its internals. The two Rect getters return the card's
 * own fields, so changing a returned Rect changes the card. setSuperPadding calls a synthetic
 * static accessor by reflection.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.cardview.widget

import android.graphics.Rect

/** Reaches CardView's package-private shadow bounds, content padding and its synthetic super.setPadding call. */
object CardViewAccess {
    @JvmStatic
    fun shadowBounds(card: CardView): Rect = card.mShadowBounds

    @JvmStatic
    fun contentPadding(card: CardView): Rect = card.mContentPadding

    @JvmStatic
    fun setSuperPadding(card: CardView, left: Int, top: Int, right: Int, bottom: Int) {
        val int = Int::class.javaPrimitiveType
        // The method is looked up on every call, and NoSuchMethodException is thrown if it does
        // not exist.
        CardView::class.java.getDeclaredMethod("access\$001", CardView::class.java, int, int, int, int)
            .apply { isAccessible = true }
            .invoke(null, card, left, top, right, bottom)
    }
}
