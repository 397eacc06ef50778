package androidx.activity;

import ir.tapsell.sdk.NativeVideoDialog;
import ir.tapsell.sdk.PlaybackStateListener;

/**
 * A Runnable whose kind picks the job on its target.
 * Kind 16: the player of a PlaybackStateListener's view is ready, so the video size is known and
 * the view's aspect ratio is applied again.
 * Kind 17: the native video dialog's donut shows how much of the video has played (0 to 100);
 * it updates again every 400 ms while the dialog is showing.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                ((PlaybackStateListener) target).videoView.updateAspectRatio();
                return;
            case 17: {
                NativeVideoDialog dialog = (NativeVideoDialog) target;
                if (!dialog.isShowing() || dialog.handler == null) {
                    return;
                }
                if (dialog.videoView != null && dialog.donutProgress != null) {
                    int duration = dialog.videoView.getDuration();
                    // The duration is -1 until the player is prepared; the donut stays as it is.
                    if (duration > 0) {
                        dialog.donutProgress.setProgress((int) (dialog.videoView.getCurrentPosition() * 100L / duration));
                    }
                }
                dialog.handler.postDelayed(this, 400);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
