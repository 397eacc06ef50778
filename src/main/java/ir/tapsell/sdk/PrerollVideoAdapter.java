/*
 * Presents a VideoView to IMA as a VideoAdPlayer that does nothing but relay content completion.
 * IMA registers callbacks, which are kept in a list. The constructor attaches a CompletionListener
 * built with this adapter to the view, and notifyContentCompleted calls onContentComplete on each
 * registered callback in the order they were added. getAdProgress always reports not-ready, and
 * the volume is fixed at 100.
 */
package ir.tapsell.sdk;

import android.util.Log;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrerollVideoAdapter implements VideoAdPlayer {

    /**
     * Registered IMA callbacks; duplicates are kept, and removeCallback drops only the first
     * match. A callback must not add or remove callbacks from inside onContentComplete, because
     * the list's iterator would throw ConcurrentModificationException.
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

    // The pre-roll plays in the content VideoView itself, so the ad player only keeps the IMA
    // callbacks it forwards completion to; the playback calls have nothing of their own to do.
    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void release() {
        // After release, a later completion notifies no one.
        callbacks.clear();
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // IMA never receives a progress time for the ad from this player.
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    @Override
    public int getVolume() {
        // Reports full volume regardless of the view's actual audio level.
        return 100;
    }
}
