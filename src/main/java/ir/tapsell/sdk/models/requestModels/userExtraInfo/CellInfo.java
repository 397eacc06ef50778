package ir.tapsell.sdk.models.requestModels.userExtraInfo;

/** One mobile network cell seen by the device. */
public final class CellInfo {
    public String radio;
    public int cid;
    public int lac;
    public int mcc;
    public int mnc;
    public int psc;
}
