/*
 * A View whose background drawable comes from a BackgroundSpec, either CircularBackground or
 * HorizontalBackground, chosen by the horizontal flag. setType installs a spec's drawable as the
 * background. bindProperties copies color and visible into that drawable through
 * ReceiverPropertyRef, writing only values that differ. Each setter updates its field and then
 * rebinds, so the drawable follows the fields.
 */
package billboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import checks.Guard;

public final class ColorBackgroundView extends View {
    public int color;
    public boolean horizontal;
    public boolean visible;
    public BackgroundSpec backgroundState;

    public ColorBackgroundView(Context context) {
        super(context);
        this.backgroundState = new CircularBackground();
        // -16777216 is 0xFF000000, the ARGB int of Color.BLACK.
        this.color = -16777216;
        this.visible = true;
        context.getClass();
        // This replaces the spec assigned above. color and visible are not pushed to this drawable
        // until a setter calls bindProperties.
        setType(new CircularBackground());
    }

    private final void setType(BackgroundSpec backgroundSpec) {
        this.backgroundState = backgroundSpec;
        Drawable drawable;
        if (backgroundSpec instanceof CircularBackground) {
            drawable = ((CircularBackground) backgroundSpec).getBackground();
        } else if (backgroundSpec instanceof HorizontalBackground) {
            drawable = ((HorizontalBackground) backgroundSpec).getBackground();
        } else {
            // backgroundState already holds the new spec, so if this call returns, the background
            // is left unchanged.
            Guard.unreachable();
            return;
        }
        setBackground(drawable);
    }

    public final void bindProperties() {
        BackgroundSpec spec = this.backgroundState;
        if (spec instanceof CircularBackground) {
            CircularBackground circularSpec;
            // Each ref wraps the current drawable with an index: 0 and 1 in the circular case, 2
            // and 3 in the horizontal case. Each field is boxed so that equals compares values,
            // and set runs only when get returns something different.
            ReceiverPropertyRef colorRef = new ReceiverPropertyRef((circularSpec = (CircularBackground) spec).getBackground(), 0);
            Integer colorValue = this.color;
            if (!colorRef.get().equals(colorValue)) {
                colorRef.set(colorValue);
            }
            ReceiverPropertyRef visibleRef = new ReceiverPropertyRef(circularSpec.getBackground(), 1);
            Boolean visibleValue = this.visible;
            if (!visibleRef.get().equals(visibleValue)) {
                visibleRef.set(visibleValue);
                return;
            }
            return;
        }
        if (spec instanceof HorizontalBackground) {
            HorizontalBackground horizontalSpec;
            ReceiverPropertyRef colorRef = new ReceiverPropertyRef((horizontalSpec = (HorizontalBackground) spec).getBackground(), 2);
            Integer colorValue = this.color;
            if (!colorRef.get().equals(colorValue)) {
                colorRef.set(colorValue);
            }
            ReceiverPropertyRef visibleRef = new ReceiverPropertyRef(horizontalSpec.getBackground(), 3);
            Boolean visibleValue = this.visible;
            if (!visibleRef.get().equals(visibleValue)) {
                visibleRef.set(visibleValue);
            }
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean getHorizontal() {
        return this.horizontal;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setColor(int color) {
        this.color = color;
        bindProperties();
    }

    public final void setHorizontal(boolean horizontal) {
        // Returning on an unchanged flag keeps the current drawable. Otherwise a fresh spec
        // replaces it, and bindProperties copies the current color and visibility onto it.
        if (this.horizontal == horizontal) {
            return;
        }
        this.horizontal = horizontal;
        setType(horizontal ? new HorizontalBackground() : new CircularBackground());
        bindProperties();
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        bindProperties();
    }
}
