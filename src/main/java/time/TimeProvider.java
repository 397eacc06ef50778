package time;

import android.content.Context;

/** Holds the context the trusted-time client is made from ([data]) and that client once it is ready ([value]). */
public final class TimeProvider {

    public final Object data;
    public volatile Object value;

    public TimeProvider(Context context) {
        context.getClass();
        this.data = context;
    }
}
