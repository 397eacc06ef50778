package nativeads

import android.content.Context
import android.widget.FrameLayout

/**
 * The layout a billboard native ad is bound into, kept by the native adapter under the ad's
 * token. Destroying the ad empties it with removeAllViews.
 */
open class NativeAdLayout(context: Context) : FrameLayout(context)
