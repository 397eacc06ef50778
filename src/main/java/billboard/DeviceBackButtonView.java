/*
 * A billboard element of type DeviceBackButton that has no view: measuring, drawing, pausing,
 * resuming and resetting do nothing, and draw reports completion at once. Its only work is in
 * setClickListener, which files a SwitchAction under the ad id in the secondary map of a
 * Dispatcher2. That dispatcher is taken from ProviderFactory when the element is built, so the
 * action is reached through the dispatcher and not through a view.
 */
package billboard;

import android.content.Context;
import android.view.View;

import app.dispatch3.SwitchAction;
import click.ClickAction;
import app.dispatch2.CommonUtils;
import app.dispatch2.Dispatcher2;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;

import java.util.LinkedHashMap;

public final class DeviceBackButtonView extends BillboardElement {

    /**
     * The dispatcher that receives the click action, taken from ProviderFactory.INSTANCE in the
     * constructor.
     */
    public final Dispatcher2 store;

    public DeviceBackButtonView(String adId, Size size, Position position, Visibility visibility, String tag, TriggerTime margin, TriggerTime padding, boolean autoSelect, ClickAction clickAction) {
        // Passes an empty list of children, since the element renders nothing.
        super(ElementType.DeviceBackButton, tag, adId, size, position, visibility, margin, padding, autoSelect, clickAction, java.util.Collections.emptyList());
        ((ProviderFactory) component).getClass();
        store = ProviderFactory.INSTANCE.provideH3Manager();
    }

    @Override
    public void stop() {
        // Pass
    }

    @Override
    public void measure(Context context, androidx.constraintlayout.widget.ConstraintSet constraintSet) {
        context.getClass();
    }

    @Override
    public void draw(Context context, SwitchAction onFinished) {
        context.getClass();
        // Calls onFinished immediately, so whatever waits on draw is not held up by an element
        // with nothing to render.
        onFinished.invoke();
    }

    @Override
    public View createView(Context context) {
        context.getClass();
        // No view exists for this element, so callers must accept null here.
        return null;
    }

    @Override
    public void reset() {
        // Pass
    }

    @Override
    public void pause() {
        // Pass
    }

    @Override
    public void setClickListener(Context context) {
        context.getClass();
        SwitchAction switchAction = new SwitchAction(this, 27, context);
        Dispatcher2 dispatcher = this.store;
        dispatcher.getClass();
        String adId = getAdId();
        adId.getClass();
        // The key is the ad id, so the action is found by the ad it belongs to rather than by any
        // view.
        CommonUtils.addToListMap((LinkedHashMap) dispatcher.secondary, adId, switchAction);
    }

    @Override
    public void resume() {
        // Pass
    }
}
