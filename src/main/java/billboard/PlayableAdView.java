/*
 * Element that hosts a playable ad inside a FrameLayout. draw builds a bridge configuration that
 * targets the frame, with a PlayableJsBridge for page callbacks, then creates the player and loads
 * playableUrl into it. If the element's view is not a FrameLayout, draw reports a failure instead.
 * pause and resume post ControllerAction work to the shared default handler, and stop releases the
 * player through g() and drops the reference.
 */
package billboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.advertising.Function0Adapter;
import app.dispatch.CaseDispatcher;
import app.dispatch3.SwitchAction;
import app.tasks.ConfigTaskInvoker;
import com.google.android.gms.internal.measurement.ab_2;
import com.google.android.gms.internal.measurement.rf_2;
import events.MultiCaseLambda;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.sdk.ViewUtils;
import kotlin.Unit;

public final class PlayableAdView extends WebviewConfigBase {

    public final String playableUrl;
    public rf_2 player;

    public PlayableAdView(WebViewElementCommonParams common, String playableUrl) {
        super(common);
        this.playableUrl = playableUrl;
    }

    @Override
    public final View createView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public final void draw(Context context, SwitchAction listener) {
        FrameLayout frameLayout;
        View view = getView();
        // A missing view, or a view of another type, counts as not created.
        if (!(view instanceof FrameLayout)) {
            view = null;
        }
        Unit result = null;
        frameLayout = (FrameLayout) view;
        if (frameLayout != null) {
            ab_2 createJsBridge = new ab_2(context);
            // The JS bridge gets a dispatcher with case 28 and the context, ControllerAction case
            // 0, and a ready callback bound to SingletonsHolder.setPlayableReady.
            createJsBridge.b = new PlayableJsBridge(
                    new CaseDispatcher(this, 28, context),
                    new ControllerAction(this, 0),
                    new ConfigTaskInvoker(0, SingletonsHolder.INSTANCE, SingletonsHolder.class, "setPlayableReady",
                            "setPlayableReady$billboard_unityRelease()V", 0, 5)
            );
            createJsBridge.e = frameLayout;
            createJsBridge.d = new SwitchFunction1(this, 2);
            // The draw listener and the frame are captured by MultiCaseLambda case 11.
            createJsBridge.c = new MultiCaseLambda(this, 11, listener, frameLayout);
            rf_2 pl = new rf_2(createJsBridge);
            // The player is stored before loading starts, so stop can later release it.
            this.player = pl;
            pl.h(this.playableUrl);
            result = Unit.INSTANCE;
        }
        // result stays null only when no frame was found.
        if (result == null)  {
            showFailure(new TapsellException("View not created on `Appear` call."));
        }
    }

    @Override
    public final void pause() {
        ViewUtils.post(SingletonsHolder.defaultHandler, new Function0Adapter(new ControllerAction(this, 2), 2));
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void stop() {
        rf_2 pl = this.player;
        if (pl != null)
            pl.g();
        // Clearing the field makes a second stop call do nothing.
        this.player = null;
    }

    @Override
    public final void measure(Context context, androidx.constraintlayout.widget.ConstraintSet constraintSet) {
    }

    @Override
    public final void resume() {
        ViewUtils.post(SingletonsHolder.defaultHandler, new Function0Adapter(new ControllerAction(this, 3), 2));
    }
}
