/*
 * Turns window insets into margins on the view, so its content stays clear of the system bars and,
 * in some cases, the display cutout. Both modes run the same steps, so a change to one branch must
 * be made in the other too. It uses WindowInsets.Type and getInsets(int), which need API level 30.
 */
package ir.tapsell.sdk;

import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.util.Iterator;
import java.util.List;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Chooses the switch branch; since the branches match, the value does not change the result.
     */
    public final int mode;

    public CutoutInsetsListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (this.mode) {
            case 0: {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                int systemBars = WindowInsets.Type.systemBars();
                // With no cutout, only the system bar insets are used.
                if (displayCutout != null) {
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    // A cutout counts only if at least one of its bounding rectangles is
                    // non-empty; an empty list or all-empty rectangles leave only the system bars.
                    if (!boundingRects.isEmpty()) {
                        boolean hasCutout = false;
                        Iterator<Rect> it = boundingRects.iterator();
                        while (it.hasNext()) {
                            if (!it.next().isEmpty()) {
                                hasCutout = true;
                                break;
                            }
                        }
                        if (hasCutout) {
                            // The width is the whole display's width in pixels, taken from system
                            // resources rather than from this view or window.
                            float width = Resources.getSystem().getDisplayMetrics().widthPixels;
                            // If there is no top cutout, getBoundingRectTop gives an empty
                            // rectangle whose center x is 0, so a cutout on another edge falls
                            // outside the middle band and its inset is added. Example with width
                            // 1080: the band is 432 to 648, so a center at 540 keeps only the
                            // system bars, while a center at 100 or 0 adds the cutout.
                            float exactCenterX = displayCutout.getBoundingRectTop().exactCenterX();
                            // A cutout outside the middle of the top edge is also kept clear.
                            if (!(0.4f * width <= exactCenterX && exactCenterX <= width * 0.6f)) {
                                systemBars = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
                            }
                        }
                    }
                }
                // Gets the combined left, top, right and bottom insets for the chosen type mask.
                Insets margins = insets.getInsets(systemBars);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Only views whose layout params support margins get them; for other views nothing
                // is set, but the insets are still consumed.
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
                }
                // Returning CONSUMED stops these insets from reaching child views, so they must
                // not apply the insets again.
                WindowInsets CONSUMED = WindowInsets.CONSUMED;
                return CONSUMED;
            }
            // Same steps as mode 0.
            default: {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                int systemBars = WindowInsets.Type.systemBars();
                if (displayCutout != null) {
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (!boundingRects.isEmpty()) {
                        boolean hasCutout = false;
                        Iterator<Rect> it = boundingRects.iterator();
                        while (it.hasNext()) {
                            if (!it.next().isEmpty()) {
                                hasCutout = true;
                                break;
                            }
                        }
                        if (hasCutout) {
                            float width = Resources.getSystem().getDisplayMetrics().widthPixels;
                            float exactCenterX = displayCutout.getBoundingRectTop().exactCenterX();
                            // A cutout outside the middle of the top edge is also kept clear.
                            if (!(0.4f * width <= exactCenterX && exactCenterX <= width * 0.6f)) {
                                systemBars = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
                            }
                        }
                    }
                }
                Insets margins = insets.getInsets(systemBars);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
                }
                WindowInsets CONSUMED = WindowInsets.CONSUMED;
                return CONSUMED;
            }
        }
    }
}
