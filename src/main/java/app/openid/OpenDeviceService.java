/*
 * Binder interface that reads the open device identifier and its limited flag.
 */
package app.openid;

import android.os.IInterface;

public interface OpenDeviceService extends IInterface {
    String getOaid();
    boolean isLimited();
}
