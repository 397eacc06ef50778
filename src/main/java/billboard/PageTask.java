/*
 * Runnable that runs one of three actions on an AdPage, chosen by mode: 0 dismisses the page's
 * placement through the shared state, 1 resumes the page, and any other value logs completion and
 * marks the page released. Resuming invokes the callbacks pending for the placement, returns
 * onscreen-paused components to active, resets and hides the page content's active, appeared
 * elements, and hides the downloader's overlay.
 */
package billboard;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch2.ViewHost;
import logging.Logger;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class PageTask implements Runnable {
    public final AdPage page;
    public final int mode;

    public PageTask(AdPage adPage, int mode) {
        this.mode = mode;
        this.page = adPage;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PageTask.dismiss(this.page);
                return;
            case 1:
                PageTask.resumePage(this.page);
                return;
            default:
                PageTask.completePage(this.page);
                return;
        }
    }

    static void dismiss(AdPage adPage) {
        adPage.getSharedState().dismissPage(adPage.getPlacementId());
    }

    static void resumePage(AdPage adPage) {
        billboard.BillboardController billboardState = adPage.getSharedState();
        String placementId = adPage.getPlacementId();
        Logger.INSTANCE.debug("Billboard", "Show", "Triggering page resume");
        // Callbacks stored under the placement id are invoked here but not removed; if there is no
        // entry, this step is skipped.
        List callbacks = (List) billboardState.pendingDismiss.get(placementId);
        if (callbacks != null) {
            for (Function0 function0 : (List<Function0>) callbacks) {
                function0.invoke();
            }
        }
        Iterator<BillboardElement> it = adPage.getComponents().iterator();
        while (it.hasNext()) {
            BillboardElement component = it.next();
            // Only ONSCREEN_PAUSED components resume. Any other component is logged as being in an
            // invalid state and left unchanged.
            if (component.getLifecycle() == ElementState.ONSCREEN_PAUSED) {
                component.resume();
                component.setLifecycle(ElementState.ACTIVE);
            } else {
                component.logInvalidState("ResumeOnscreen");
            }
        }
        ViewHost controller = adPage.getDownloader();
        PauseLayout pauseLayout = adPage.getPageContent();
        Iterator<BillboardElement> it2 = pauseLayout.elements.iterator();
        while (it2.hasNext()) {
            BillboardElement element = it2.next();
            // Active elements that have not appeared are left alone, and inactive elements are
            // only logged. INVISIBLE hides the view but keeps its layout space.
            if (element.getLifecycle() == ElementState.ACTIVE) {
                if (element.getAppearance() == VisibilityEvent.APPEARED) {
                    element.reset();
                    element.setAppearance(VisibilityEvent.DISAPPEARED);
                    View t = element.getView();
                    if (t != null) {
                        t.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else element.logInvalidState("Disappear");
        }
        // The overlay is cast to ConstraintLayout, and a null overlay is skipped.
        ConstraintLayout constraintLayout = (ConstraintLayout) controller.overlay;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.INVISIBLE);
        }
    }

    static void completePage(AdPage adPage) {
        Logger.INSTANCE.info("Billboard", "Draw", "Ad page was completed.", new Pair[]{new Pair("Tag", adPage.getAdId())});
        // The log line carries the ad id as its Tag before the page is flagged released.
        adPage.setReleased(true);
    }
}
