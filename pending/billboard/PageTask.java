/*
 * Runs one of three page actions for an AdPage, selected by mode. Mode 0 dismisses the page's
 * placement through the shared BillboardState. Mode 1 resumes a page that was paused while on
 * screen. Any other value logs completion and marks the page released. A resume first runs the
 * callbacks stored in pendingDismiss for the placement, then returns on-screen-paused components
 * to ACTIVE, then hides the page content's shown elements and the controller's container.
 */
package billboard;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch2.BillboardController;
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
        adPage.sharedState.dismissPage(adPage.placementId);
    }

    static void resumePage(AdPage adPage) {
        BillboardState billboardState = adPage.sharedState;
        String placementId = adPage.placementId;
        Logger.INSTANCE.debug("Billboard", "Show", "Triggering page resume");
        // The list is read without being cleared. When the placement has no entry, this step is
        // skipped.
        List callbacks = (List) billboardState.pendingDismiss.get(placementId);
        if (callbacks != null) {
            for (Function0 function0 : (List<Function0>) callbacks) {
                function0.invoke();
            }
        }
        Iterator<BillboardElement> it = adPage.components.iterator();
        while (it.hasNext()) {
            BillboardElement component = it.next();
            // Only components in ONSCREEN_PAUSED are resumed. A component in any other state is
            // logged as invalid for "ResumeOnscreen" and left unchanged.
            if (component.lifecycle == ElementState.ONSCREEN_PAUSED) {
                component.resume();
                component.setLifecycle(ElementState.ACTIVE);
            } else {
                component.logInvalidState("ResumeOnscreen");
            }
        }
        BillboardController controller = adPage.downloader;
        PauseLayout pauseLayout = adPage.pageContent;
        Iterator<BillboardElement> it2 = pauseLayout.elements.iterator();
        while (it2.hasNext()) {
            BillboardElement element = it2.next();
            // ACTIVE elements that are APPEARED are reset, marked DISAPPEARED and made INVISIBLE.
            // ACTIVE elements already disappeared are skipped, and non-active elements are only
            // logged.
            if (element.lifecycle == ElementState.ACTIVE) {
                if (element.appearance == VisibilityEvent.APPEARED) {
                    element.reset();
                    element.setAppearance(VisibilityEvent.DISAPPEARED);
                    View t = element.view;
                    if (t != null) {
                        t.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else element.logInvalidState("Disappear");
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) controller.container;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.INVISIBLE);
        }
    }

    static void completePage(AdPage adPage) {
        Logger.INSTANCE.info("Billboard", "Draw", "Ad page was completed.", new Pair[]{new Pair("Tag", adPage.adId)});
        // Completion only logs and sets the flag; nothing is torn down at this point.
        adPage.released = true;
    }
}
