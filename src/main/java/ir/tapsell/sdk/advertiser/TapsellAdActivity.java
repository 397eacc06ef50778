/*
 * Shows one stored ad full screen. When the activity finishes, it removes the ad from the
 * repository and tells the listener the ad closed without a reward. onCreate looks the ad up under
 * kind 1, the same kind onDestroy removes it under. When the ad is missing or has no suggestion,
 * the listener gets an error, which also drops that listener, and the activity finishes.
 */
package ir.tapsell.sdk.advertiser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;
import ir.tapsell.sdk.repository.AdRepository;
import logging.AdLog;

/**
 * The full-screen activity of the legacy SDK's shown ads. It reads the ad named by the "ZONE_ID"
 * and "AD_ID" extras from the repository, applies the show options the launcher put in the intent
 * (rotation, immersive mode, back button) and tells the show listener when the ad closes.
 * Must be declared in the manifest.
 */
public class TapsellAdActivity extends Activity {
    /** Rotation modes of the show options: 1 portrait, 2 landscape, 3 unlocked, 4 reversed landscape, 5 reversed portrait. */
    public static final int ROTATION_LOCKED_PORTRAIT = 1;
    public static final int ROTATION_LOCKED_LANDSCAPE = 2;
    public static final int ROTATION_UNLOCKED = 3;
    public static final int ROTATION_LOCKED_REVERSED_LANDSCAPE = 4;
    public static final int ROTATION_LOCKED_REVERSED_PORTRAIT = 5;

    public String zoneId;
    public String adId;
    public TapsellAdModel ad;
    public boolean immersiveMode;
    public boolean backDisabled;
    public String backDisabledToastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        zoneId = intent.getStringExtra("ZONE_ID");
        adId = intent.getStringExtra("AD_ID");
        immersiveMode = intent.getBooleanExtra("IMMERSIVE_MODE", false);
        backDisabled = intent.getBooleanExtra("BACK_DISABLED", false);
        backDisabledToastMessage = intent.getStringExtra("BACK_DISABLED_TOAST_MESSAGE");
        // Read before the ad lookup, so the orientation is requested even when the activity
        // finishes at once; a missing or unknown mode leaves the orientation unspecified.
        applyRotation(intent.getIntExtra("ROTATION_MODE", ROTATION_UNLOCKED));

        // Without an ad id there is nothing to look up, so ad is left null and onDestroy skips its
        // close path.
        ad = adId == null ? null : AdRepository.getInstance(this).getAd(1, zoneId, adId);
        if (ad == null || ad.getAdSuggestion() == null) {
            AdLog.debug("TapsellAdActivity", "Ad is Expired/Invalid.");
            // The listener manager is keyed by ad id, so with no id there is no listener to tell.
            if (adId != null) {
                TapsellShowListenerManager.getInstance().notifyError(adId, "Ad is Expired/Invalid.");
            }
            finish();
        }
    }

    private void applyRotation(int rotationMode) {
        switch (rotationMode) {
            case ROTATION_LOCKED_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ROTATION_LOCKED_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ROTATION_LOCKED_REVERSED_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case ROTATION_LOCKED_REVERSED_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus comes back, so the bars hide again after anything that brought
        // them out; the sticky flag lets a swipe show them only for a moment.
        if (hasFocus && immersiveMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        // The press is swallowed entirely while back is disabled, and the toast appears only when
        // a message was supplied.
        if (backDisabled) {
            if (backDisabledToastMessage != null) {
                Toast.makeText(this, backDisabledToastMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, as on rotation
        // in unlocked mode, so the ad and its listener survive that case. The reward is sent
        // before the close because notifyAdClosed removes the listener, after which notifyRewarded
        // would find nobody to tell.
        if (isFinishing() && ad != null) {
            AdRepository.getInstance(this).removeAd(1, zoneId, adId);
            // The activity plays no video, so the ad closes unwatched: no reward is earned.
            TapsellShowListenerManager.getInstance().notifyRewarded(adId, false);
            TapsellShowListenerManager.getInstance().notifyAdClosed(adId);
        }
        super.onDestroy();
    }
}
