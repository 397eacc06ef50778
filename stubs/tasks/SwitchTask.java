// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package tasks;

/** A service call of the measurement client, picked by kind (13: send an upload's status). */
public class SwitchTask implements Runnable {
    public final Object client;
    public final int kind;
    public final Object clientInfo;
    public final Object payload;

    public SwitchTask(Object client, int kind, Object clientInfo, Object payload) {
        this.client = client;
        this.kind = kind;
        this.clientInfo = clientInfo;
        this.payload = payload;
    }

    @Override
    public void run() {
    }
}
