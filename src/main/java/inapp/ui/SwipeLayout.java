/*
 * A RelativeLayout that feeds touches to a ViewDragHelper and keeps its settle animation running
 * frame by frame. setParams derives the dismiss distance, velocity threshold and drag threshold
 * from InAppParams, using negative values for position 0. On a down event, the listener's
 * InAppMessageState is marked as touched.
 */
package inapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import androidx.customview.widget.ViewDragHelper;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompatAccess;

import billboard.Dimens;

import ir.tapsell.sdk.TaggedHolder;

import java.util.WeakHashMap;

public final class SwipeLayout extends RelativeLayout {
    /**
     * Both sizes are converted from dp to pixels once, when the class loads.
     */
    public static final int smallSize = Dimens.dpToPx(28);
    public static final int largeSize = Dimens.dpToPx(64);
    public ViewDragHelper dragHelper;
    public DismissListener listener;
    public boolean intercepting;
    public InAppParams params;

    @Override
    public final void computeScroll() {
        super.computeScroll();
        ViewDragHelper helper = this.dragHelper;
        helper.getClass();
        // continueSettling returns true while a settle is in progress. Posting an invalidate for
        // the next animation frame makes computeScroll run again until the settle stops.
        if (helper.continueSettling(true)) {
            WeakHashMap tags = ViewCompatAccess.animatorMap();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        event.getClass();
        if (this.intercepting) {
            return true;
        }
        int action = event.getAction();
        // 0 and 5 are MotionEvent.ACTION_DOWN and ACTION_POINTER_DOWN. The listener must be a
        // TaggedHolder wrapping an InAppMessageState, or the cast fails.
        if (action == 0 || action == 5) {
            DismissListener dismissListener = this.listener;
            if (dismissListener != null) {
                ((InAppMessageState) ((TaggedHolder) (Object) dismissListener).target).untouched = false;
            }
        }
        ViewDragHelper helper = this.dragHelper;
        helper.getClass();
        helper.processTouchEvent(event);
        // Returning false lets children still receive the event; only the intercepting flag claims
        // the gesture.
        return false;
    }

    public final void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public final void setParams(InAppParams inAppParams) {
        inAppParams.getClass();
        this.params = inAppParams;
        int sum = inAppParams.height + inAppParams.margin;
        // height and margin cancel out, leaving the device screen height plus largeSize, e.g. 2000
        // + 128 = 2128 at density 2.
        inAppParams.dismissDistance = Resources.getSystem().getDisplayMetrics().heightPixels - inAppParams.height - inAppParams.margin + sum + largeSize;
        int maxValue = inAppParams.velocityThreshold = Dimens.dpToPx(3000);
        int flag = inAppParams.position;
        int baseSize = inAppParams.height;
        // Position 0 dismisses upwards, so distance and velocity are negative
        if (flag == 0) {
            int offset = inAppParams.dismissDistance = -baseSize - smallSize;
            inAppParams.velocityThreshold = -maxValue;
            // With height 300 and smallSize 56, the offset is -356 and the threshold -118, since
            // integer division truncates toward zero.
            inAppParams.dragThreshold = offset / 3;
            return;
        }
        int third = baseSize / 3;
        // Other positions keep the positive dismissDistance; e.g. padding 10 and height 300 give
        // 20 + 100 = 120.
        inAppParams.dragThreshold = inAppParams.padding * 2 + third;
    }

    public SwipeLayout(Context context) {
        super(context);
    }
}
