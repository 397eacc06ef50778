/*
 * Connects a VideoView to IMA's VideoAdPlayer interface. The constructor registers a completion
 * listener on the view. notifyContentCompleted calls onContentComplete on each callback in the
 * list, in order.
 */
package ir.tapsell.sdk;

import android.util.Log;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrerollVideoAdapter implements VideoAdPlayer {

    /**
     * This list is walked by notifyContentCompleted; while it is empty, a completion reaches no
     * one.
     */
    public final ArrayList callbacks;

    public PrerollVideoAdapter(VideoView view) {
        this.callbacks = new ArrayList();

        CompletionListener callback = new CompletionListener(this, 0);
        view.setOnCompletionListener(callback);
    }

    public final void notifyContentCompleted() {
        Log.i("PrerollVideoAdapter", "notifyImaOnContentCompleted");
        Iterator iter = callbacks.iterator();
        while (iter.hasNext()) {
            VideoAdPlayerCallback cb = (VideoAdPlayerCallback) iter.next();
            cb.onContentComplete();
        }
    }
}
