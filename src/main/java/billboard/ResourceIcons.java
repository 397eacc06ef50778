/*
 * Resolves an icon name to a drawable through a lazily built name-to-resource map. Names the map
 * does not know fall back to a circle icon.
 */
package billboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import ir.tapsell.mediation.billboard.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ResourceIcons {

    public static final Lazy iconMap = LazyKt.lazy(IconResourceMap.INSTANCE);

    public static Drawable getIconDrawable(Context context, String name) {
        context.getClass();
        name.getClass();
        Resources resources = context.getResources();
        Object resourceId = ((Map) iconMap.getValue()).get(name);
        if (resourceId == null) {
            resourceId = Integer.valueOf(R.drawable._tpsl_ic_circle);
        }
        // A null theme is passed, so theme attributes in the drawable are not resolved.
        Drawable drawable = resources.getDrawable(((Number) resourceId).intValue(), null);
        drawable.getClass();
        return drawable;
    }
}
