package cell;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import ir.tapsell.sdk.CellRecord;

/**
 * Collects the cells around the device. SdkDispatcher starts it once (under its lock), creating the
 * reader and the telephony manager, and then asks for the cells.
 */
public final class CellInfoCollector {
    public final int kind;
    public final Object context;
    public boolean started;
    // A TelephonyManager once started.
    public Object telephonyManager;
    // An app.heartbeat.CellReader once started.
    public Object reader;

    public CellInfoCollector(Application context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Cells can only be read with a location permission. */
    public boolean isAvailable() {
        Application application = (Application) this.context;
        return application.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || application.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The serving GSM cell, or null when there is none or it cannot be read. */
    @SuppressWarnings("deprecation")
    public CellRecord getCurrentCell() {
        TelephonyManager manager = (TelephonyManager) this.telephonyManager;
        if (manager == null) {
            return null;
        }
        try {
            if (!(manager.getCellLocation() instanceof GsmCellLocation)) {
                return null;
            }
            GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
            String operator = manager.getNetworkOperator();
            int mcc = -1;
            int mnc = -1;
            if (operator != null && operator.length() > 3) {
                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3));
            }
            return new CellRecord("gsm", location.getCid(), location.getLac(), mcc, mnc, location.getPsc());
        } catch (SecurityException | NumberFormatException e) {
            return null;
        }
    }
}
