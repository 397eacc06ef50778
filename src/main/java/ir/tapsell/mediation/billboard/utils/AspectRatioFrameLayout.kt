/*
 * Resizes a FrameLayout so its measured size matches a requested width-to-height ratio. onMeasure
 * first measures normally. When the measured ratio is off by more than 1%, it recomputes width or
 * height according to resizeMode and measures again with exact specs. Both setters request a new
 * layout only when the value really changes.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import billboard.AspectRatioListener
import billboard.ImageScaleMode
import com.bumptech.glide.manager.k_2
import kotlin.math.abs

class AspectRatioFrameLayout constructor(context: Context, attrs: AttributeSet?) :
	FrameLayout(context, attrs) {

	private var aspectRatio: Float = 0f

	private val layoutRunnable = k_2(this, 3)

	internal var resizeMode: ImageScaleMode = ImageScaleMode.FIT
		set(value) {
			if (field != value) {
				field = value
				requestLayout()
			}
		}

	var aspectRatioListener: AspectRatioListener? = null

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// A zero or negative ratio turns resizing off and keeps the normal measurement.
		if (aspectRatio <= 0) {
			// Aspect ratio not set.
			return
		}
		var width = measuredWidth
		var height = measuredHeight
		val unclampedWidth = width.toFloat()
		val unclampedHeight = height.toFloat()
		val viewMode = unclampedWidth / unclampedHeight
		// Relative gap between the wanted and measured ratios: wanting 2.0 in a 400x400 view gives
		// 2.0 / 1.0 - 1 = 1.0, and a positive value means the view is too tall for the ratio.
		val difference = aspectRatio / viewMode - 1
		if (abs(difference) > 0.01f) {
			when (resizeMode) {
				// FIT shrinks the oversized dimension, so the 400x400 case with ratio 2.0 gets
				// height 400 / 2 = 200.
				ImageScaleMode.FIT -> {
					if (difference > 0) {
						height = (unclampedWidth / aspectRatio).toInt()
					} else {
						width = (unclampedHeight * aspectRatio).toInt()
					}
				}

				ImageScaleMode.FIXED_WIDTH -> {
					height = (unclampedWidth / aspectRatio).toInt()
				}

				ImageScaleMode.FIXED_HEIGHT -> {
					width = (unclampedHeight * aspectRatio).toInt()
				}

				// ZOOM grows the other dimension instead, so the same case gets width 400 * 2 =
				// 800.
				ImageScaleMode.ZOOM -> {
					if (difference > 0) {
						width = (unclampedHeight * aspectRatio).toInt()
					} else {
						height = (unclampedWidth / aspectRatio).toInt()
					}
				}

				else -> {}
			}

			if (!layoutRunnable.b) {
				layoutRunnable.b = true
				(layoutRunnable.c as AspectRatioFrameLayout).post(layoutRunnable)
			}

			super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
			)
		} else {
			if (!layoutRunnable.b) {
				layoutRunnable.b = true
				(layoutRunnable.c as AspectRatioFrameLayout).post(layoutRunnable)
			}
		}
	}

	fun setAspectRatio(widthHeightRatio: Float) {
		if (this.aspectRatio != widthHeightRatio) {
			this.aspectRatio = widthHeightRatio
			requestLayout()
		}
	}

	companion object {
		private const val DEFAULT_MODE = 0
	}
}
