package ir.tapsell.sdk;

/** One mobile network cell as read from the telephony service; -1 marks a value the cell did not report. */
public final class CellRecord {
    public final String radio;
    public final int cid;
    public final int lac;
    public final int mcc;
    public final int mnc;
    public final int psc;

    public CellRecord(String radio, int cid, int lac, int mcc, int mnc, int psc) {
        this.radio = radio;
        this.cid = cid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.psc = psc;
    }
}
