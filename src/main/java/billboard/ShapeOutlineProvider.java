/*
 * Supplies a view outline from a RoundedOutline shape, sized from the stored view instead of the
 * view argument. Rounded gives per-corner radii, AllRounded gives one radius, and CircleShape
 * gives a circle. Any other shape leaves the outline untouched.
 */
package billboard;

import android.graphics.Outline;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;
import shape.RoundedOutline;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final View view;
    public final RoundedOutline shape;

    public ShapeOutlineProvider(RoundedOutline shape, View view) {
        this.shape = shape;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        RoundedOutline roundedOutline = this.shape;
        View ownerView = this.view;
        if (roundedOutline instanceof Shape.Rounded) {
            Path path = new Path();
            float width = ownerView.getWidth();
            float height = ownerView.getHeight();
            Shape.Rounded rounded = (Shape.Rounded) roundedOutline;
            float topLeft = rounded.getTopLeftRadius();
            float topRight = rounded.getTopRightRadius();
            float bottomRight = rounded.getBottomRightRadius();
            // addRoundRect takes eight values, an x and y radius for each corner, in clockwise
            // order from top-left to bottom-left.
            path.addRoundRect(0.0f, 0.0f, width, height, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, rounded.getBottomLeftRadius(), rounded.getBottomLeftRadius()}, Path.Direction.CW);
            // From API 30, setPath accepts any path. Older releases need setConvexPath, which
            // accepts only convex paths.
            if (Build.VERSION.SDK_INT >= 30) {
                outline.setPath(path);
                return;
            } else {
                outline.setConvexPath(path);
                return;
            }
        }
        if (roundedOutline instanceof Shape.AllRounded) {
            outline.setRoundRect(0, 0, ownerView.getWidth(), ownerView.getHeight(), ((Shape.AllRounded) roundedOutline).getRadius());
        } else if (roundedOutline instanceof CircleShape) {
            // The circle uses the shorter side, anchored at the top-left; a 200 by 100 view gets
            // an oval at 0, 0, 100, 100.
            int min = Math.min(ownerView.getWidth(), ownerView.getHeight());
            outline.setOval(0, 0, min, min);
        }
    }
}
