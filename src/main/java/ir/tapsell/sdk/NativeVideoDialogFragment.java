/*
 * Hosts a `NativeVideoDialog` in a retained fragment and ties playback to the fragment lifecycle.
 * Pausing pauses the player, and resuming asks the dialog to start playback.
 */
package ir.tapsell.sdk;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import logging.AdLog;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

/**
 * Shows video dialog fragment
 */
public class NativeVideoDialogFragment extends DialogFragment {
    /**
     * Suggestion shown by the dialog
     */
    public NativeVideoAdSuggestion suggestion;
    /**
     * The created dialog
     */
    public NativeVideoDialog dialog;

    public NativeVideoDialogFragment() {
        super();
        // The retained instance keeps `suggestion` and `dialog` across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // `dismiss` does not return early, so a dialog is still built with a null suggestion. That
        // dialog then dismisses itself in its onCreate.
        if (suggestion == null) {
            dismiss();
        }
        dialog = new NativeVideoDialog(getActivity(), suggestion);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        //handle retain instance state
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            // Clearing the dismiss message stops the retained dialog from being dismissed when its
            // view is torn down.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerView videoView = dialog.videoView;
        if (videoView != null) {
            try {
                // Pause errors are logged and not rethrown, so the fragment lifecycle continues.
                videoView.pause();
            } catch (Exception ex) {
                AdLog.logError(ex.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialog.startPlayback();
    }
}
