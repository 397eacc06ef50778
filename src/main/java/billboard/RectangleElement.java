/*
 * A BillboardElement of type Rectangle whose view is a FrameLayout filled with backgroundColor
 * and, when an outline is given, clipped to that outline. draw runs the switch action and then
 * animates the view with the element's triggers. stop, reset, pause and resume do nothing, and
 * measure only checks its context.
 */
package billboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch3.SwitchAction;
import views.ViewAnimationsKt;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;

import java.util.List;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import click.ClickAction;
import shape.RoundedOutline;

public final class RectangleElement extends BillboardElement {
    public final int backgroundColor;
    public final RoundedOutline outline;

    public RectangleElement(String name, String id, Size size, Position position, Visibility visibility, TriggerTime margin, TriggerTime padding, boolean enabled, ClickAction clickAction, List list, int backgroundColor, RoundedOutline roundedOutline) {
        super(ElementType.Rectangle, name, id, size, position, visibility, margin, padding, enabled, clickAction, list);
        // id and size are null-checked only after super has already received them; outline may be
        // null.
        id.getClass();
        size.getClass();
        this.backgroundColor = backgroundColor;
        this.outline = roundedOutline;
    }

    @Override // billboard.BillboardElement
    public final void stop() {
    }

    @Override // billboard.BillboardElement
    public final void measure(Context context, androidx.constraintlayout.widget.ConstraintSet constraints) {
        context.getClass();
    }

    @Override // billboard.BillboardElement
    public final void draw(Context context, SwitchAction switchAction) {
        context.getClass();
        // The switch action runs before the animation starts, and the animation is skipped while
        // getView returns null.
        switchAction.invoke();
        View view = getView();
        if (view != null) {
            ViewAnimationsKt.animateView(view, getTriggers());
        }
    }

    @Override // billboard.BillboardElement
    public final View createView(Context context) {
        context.getClass();
        View view = new FrameLayout(context);
        view.setBackgroundColor(this.backgroundColor);
        RoundedOutline outline = this.outline;
        if (outline != null) {
            // The provider shapes the view's outline from the RoundedOutline, and clipping to it
            // trims the background and children to that shape.
            view.setOutlineProvider(new ShapeOutlineProvider(outline, view));
            view.setClipToOutline(true);
        }
        return view;
    }

    @Override // billboard.BillboardElement
    public final void reset() {
    }

    @Override // billboard.BillboardElement
    public final void pause() {
    }

    @Override // billboard.BillboardElement
    public final void resume() {
    }
}
