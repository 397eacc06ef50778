/*
 * View that shows progress as a horizontal bar or a circle, drawn by a drawable set as its
 * background. Each setter stores its value and calls refresh. refresh maps progress to a fraction
 * of the min..max range and pushes colors, visibility, fill and that fraction into the current
 * drawable through ReceiverPropertyRef, writing a value only when it differs. Changing horizontal
 * replaces the style and the background before refreshing. The view starts horizontal with a range
 * of 0 to 100.
 */
package billboard;

import android.content.Context;
import android.view.View;

import checks.Guard;

public final class ProgressBarView extends View {

  public boolean fill;
  public boolean horizontal;
  public float max;
  public float min;
  public float progress;
  public int progressColor;
  public DrawableBackground style;
  public int trackColor;
  public boolean visible;

  public ProgressBarView(Context context) {
    super(context);
    this.style = new HorizontalDrawable();
    this.horizontal = true;
    this.max = 100.0f;
    this.progressColor = -16711681;
    this.trackColor = -1;
    this.visible = true;
    // setType also installs the drawable as the view background, which assigning style alone would
    // not do.
    setType(new HorizontalDrawable());
  }

  private final void setType(DrawableBackground drawableBackground) {
    this.style = drawableBackground;
    if (drawableBackground instanceof CircularDrawable) {
      setBackground(((CircularDrawable) drawableBackground).getDrawable());
    } else if (drawableBackground instanceof HorizontalDrawable) {
      setBackground(((HorizontalDrawable) drawableBackground).getDrawable());
    } else {
      // Style types other than the two drawables are treated as impossible.
      Guard.unreachable();
      return;
    }
  }

  public final void refresh() {
    // For min 0, max 100 and progress 25 the fraction is 0.25; for min 50, max 150 and progress
    // 100 it is 0.5. Nothing is clamped, so out-of-range progress gives a fraction outside 0..1,
    // and equal min and max yields NaN or infinity.
    float fraction = (this.progress - this.min) / (this.max - this.min);
    DrawableBackground drawableBackground = this.style;
    if (drawableBackground instanceof CircularDrawable) {
      CircularDrawable circular = (CircularDrawable) drawableBackground;
      // Each ref addresses one property of the circular drawable and is compared with the matching
      // field, so unchanged values are never written.
      ReceiverPropertyRef colorRef =
          new ReceiverPropertyRef(circular.getDrawable(), 4);
      if (!colorRef.get().equals(Integer.valueOf(this.progressColor)))
        colorRef.set(Integer.valueOf(this.progressColor));
      ReceiverPropertyRef trackColorRef =
          new ReceiverPropertyRef(circular.getDrawable(), 5);
      if (!trackColorRef.get().equals(Integer.valueOf(this.trackColor)))
        trackColorRef.set(Integer.valueOf(this.trackColor));
      ReceiverPropertyRef visibleRef =
          new ReceiverPropertyRef(circular.getDrawable(), 6);
      if (!visibleRef.get().equals(Boolean.valueOf(this.visible)))
        visibleRef.set(Boolean.valueOf(this.visible));
      ReceiverPropertyRef fillRef =
          new ReceiverPropertyRef(circular.getDrawable(), 7);
      if (!fillRef.get().equals(Boolean.valueOf(this.fill)))
        fillRef.set(Boolean.valueOf(this.fill));
      ReceiverPropertyRef progressRef =
          new ReceiverPropertyRef(circular.getDrawable(), 8);
      if (!progressRef.get().equals(Float.valueOf(fraction))) {
        progressRef.set(Float.valueOf(fraction));
        return;
      }
    } else if (drawableBackground instanceof HorizontalDrawable) {
      // The horizontal drawable has no fill property, so the fill field has no effect in this
      // mode.
      HorizontalDrawable horizontalDrawable = (HorizontalDrawable) drawableBackground;
      ReceiverPropertyRef colorRef =
          new ReceiverPropertyRef(horizontalDrawable.getDrawable(), 9);
      if (!colorRef.get().equals(Integer.valueOf(this.progressColor)))
        colorRef.set(Integer.valueOf(this.progressColor));
      ReceiverPropertyRef trackColorRef =
          new ReceiverPropertyRef(horizontalDrawable.getDrawable(), 10);
      if (!trackColorRef.get().equals(Integer.valueOf(this.trackColor)))
        trackColorRef.set(Integer.valueOf(this.trackColor));
      ReceiverPropertyRef visibleRef =
          new ReceiverPropertyRef(horizontalDrawable.getDrawable(), 11);
      if (!visibleRef.get().equals(Boolean.valueOf(this.visible)))
        visibleRef.set(Boolean.valueOf(this.visible));
      ReceiverPropertyRef progressRef =
          new ReceiverPropertyRef(horizontalDrawable.getDrawable(), 12);
      // Float.equals treats NaN as equal to NaN, so a NaN fraction is written only once.
      if (!progressRef.get().equals(Float.valueOf(fraction))) {
        progressRef.set(Float.valueOf(fraction));
      }
    }
  }

  public final boolean getFill() {
    return this.fill;
  }

  public final boolean getHorizontal() {
    return this.horizontal;
  }

  public final float getMax() {
    return this.max;
  }

  public final float getMin() {
    return this.min;
  }

  public final float getProgress() {
    return this.progress;
  }

  public final int getProgressColor() {
    return this.progressColor;
  }

  public final int getTrackColor() {
    return this.trackColor;
  }

  public final boolean getVisible() {
    return this.visible;
  }

  public final void setFill(boolean fill) {
    this.fill = fill;
    refresh();
  }

  public final void setHorizontal(boolean horizontal) {
    // Returning early when nothing changes avoids replacing the drawable, which would discard its
    // state.
    if (this.horizontal == horizontal) {
      return;
    }
    this.horizontal = horizontal;
    // A fresh drawable replaces the old one, and refresh then pushes every current value into it.
    setType(horizontal ? new HorizontalDrawable() : new CircularDrawable());
    refresh();
  }

  public final void setMax(float max) {
    // setMax and setMin do not check that min stays below max.
    this.max = max;
    refresh();
  }

  public final void setMin(float min) {
    this.min = min;
    refresh();
  }

  public final void setProgress(float progress) {
    this.progress = progress;
    refresh();
  }

  public final void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    refresh();
  }

  public final void setTrackColor(int trackColor) {
    this.trackColor = trackColor;
    refresh();
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
    refresh();
  }
}
