/*
 * Converts density-independent pixels to pixels using the system display density, then rounds
 * through CommonUtils.roundToInt; for example, 10 dp at density 2.75 gives 27.5 before rounding.
 */
package billboard;

import android.content.res.Resources;

import app.dispatch2.CommonUtils;
import kotlin.LazyKt;

public abstract class Dimens {

    public static final int DEFAULT_VALUE = 0;

    static {
        LazyKt.lazy(WebviewAction.PAINT);
    }

    public static final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        return CommonUtils.roundToInt(system.getDisplayMetrics().density * dp);
    }
}
