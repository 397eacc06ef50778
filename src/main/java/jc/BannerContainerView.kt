package jc

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container view a banner ad is shown in. */
class BannerContainerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes)
