package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a shown banner is placed in; the adapters add the network's view and clear it on destroy. */
public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
