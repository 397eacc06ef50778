/*
 * Records whether an ad was started, completed, clicked and closed; each flag starts as false.
 */
package ir.tapsell.sdk;

public final class AdStateFlags extends BaseModel {
    public boolean started;
    public boolean completed;
    public boolean clicked;
    public boolean closed;
}
