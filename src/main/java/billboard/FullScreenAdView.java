/*
 * Shows a billboard ad full screen by handing it to a separate activity. onAttach fills the
 * container with an empty, full-size ConstraintLayout as the root layout. onDraw registers a
 * listener under the ad's key in the SDK listener map, then launches FullScreenAdActivity with
 * that key as the "fullscreen-ad-id" extra, so the activity can find the listener. onNoPageFound
 * closes the stored activity if one has been set.
 */
package billboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;

import java.util.LinkedHashMap;

public final class FullScreenAdView extends BaseBillboardAd {
    /**
     * Its listener map, keyed by ad id, is how the callback reaches the launched activity: the
     * Intent carries only the id.
     */
    public final ir.tapsell.sdk.AdRepositoryHelper eventRegistry;
    /**
     * Stays null until assigned from outside this class, which is why onNoPageFound checks it.
     */
    public ir.tapsell.mediation.billboard.ad.FullScreenAdActivity activity;

    public FullScreenAdView(MediaConfig mediaConfig, android.widget.FrameLayout container) {
        super(mediaConfig, container);
        ((ProviderFactory) getComponent()).getClass();
        eventRegistry = ProviderFactory.INSTANCE.provideSdkManager();
    }

    @Override
    public void onAttach(Context context) {
        context.getClass();
        ConstraintLayout constraintLayout = new ConstraintLayout(getContainer().getContext());
        constraintLayout.setId(View.generateViewId());
        // MATCH_PARENT in both directions makes the root fill the container.
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRootLayout(constraintLayout);
        getContainer().addView(constraintLayout);
    }

    @Override
    public void onDraw(Context context) {
        context.getClass();
        String adId = getAd().key;

        SwitchFunction0 listener = new SwitchFunction0(this, 4);

        ir.tapsell.sdk.AdRepositoryHelper eventRegistry = this.eventRegistry;
        eventRegistry.getClass();
        adId.getClass();
        ((java.util.Map) eventRegistry.listeners).put(adId, listener);

        kotlin.Pair[] pair = {new kotlin.Pair("fullscreen-ad-id", adId)};
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        {
            kotlin.Pair p = pair[0];
            intent.putExtra((String) p.getFirst(), (String) p.getSecond());
        }
        // NEW_TASK is required because context need not be an Activity; starting an activity from
        // a non-Activity context without it fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNoPageFound() {
        Activity activity = this.activity;
        if (activity != null) {
            // finishAfterTransition lets any exit transition play before the activity closes.
            activity.finishAfterTransition();
        }
    }

}
