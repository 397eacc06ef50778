/*
 * Turns the telephony service's cell list into CellRecords that keep each cell's type tag and
 * identity numbers. Each failure path returns the empty list, so callers never get null. Records
 * stay in the order the service reports the cells.
 */
package app.heartbeat;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import cell.CellInfoCollector;
import ir.tapsell.sdk.CellRecord;

import java.util.ArrayList;
import java.util.List;

/** Reads every cell the telephony service reports into CellRecords. */
public final class CellReader {
    public final CellInfoCollector collector;
    public final int kind;

    public CellReader(CellInfoCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    /** An empty list when there is no manager, no permission or no cell. */
    public List<CellRecord> readCells(TelephonyManager manager) {
        List<CellRecord> cells = new ArrayList<>();
        // A null manager counts as no telephony, giving an empty result, not an exception.
        if (manager == null) {
            return cells;
        }
        List<CellInfo> infos;
        // Without location permission getAllCellInfo throws SecurityException, which is read as
        // having no cells.
        try {
            infos = manager.getAllCellInfo();
        } catch (SecurityException e) {
            return cells;
        }
        // The service may report null instead of an empty list when it has no cell information.
        if (infos == null) {
            return cells;
        }
        // Only GSM, LTE, WCDMA and CDMA cells are kept; any other CellInfo subtype is skipped.
        for (CellInfo info : infos) {
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                // GSM identity has no physical-layer code here, so the last field is -1.
                cells.add(new CellRecord("gsm", id.getCid(), id.getLac(), id.getMcc(), id.getMnc(), -1));
            } else if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                cells.add(new CellRecord("lte", id.getCi(), id.getTac(), id.getMcc(), id.getMnc(), id.getPci()));
            } else if (info instanceof CellInfoWcdma && Build.VERSION.SDK_INT >= 18) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                cells.add(new CellRecord("wcdma", id.getCid(), id.getLac(), id.getMcc(), id.getMnc(), id.getPsc()));
            } else if (info instanceof CellInfoCdma) {
                CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
                // CDMA maps base station id, network id and system id into the cell, area and
                // network-code slots; it has no country code, so that slot is -1.
                cells.add(new CellRecord("cdma", id.getBasestationId(), id.getNetworkId(), -1, id.getSystemId(), -1));
            }
        }
        return cells;
    }
}
