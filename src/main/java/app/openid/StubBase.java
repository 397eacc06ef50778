/*
 * Abstract Binder base for a local OpenDeviceService. FLAGS_NONE is the constant 0, set in a
 * static block.
 */
package app.openid;

import android.os.Binder;

public abstract class StubBase extends Binder implements OpenDeviceService {
    public static final int FLAGS_NONE;

    static {
        int FLAGS_NONE_VAR = 0;
        FLAGS_NONE = FLAGS_NONE_VAR;
    }
}
