package app.dispatch2;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.context.ContextHolder;
import app.providers.Provider2;
import app.support.DispatchHolder;
import app.support.InAppMessageController;
import app.tasks.PreferenceStore;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

/** Provider picked by kind: 5 builds a PreferenceStore from the Moshi provider and the context. */
public final class TaskDispatcher extends FragmentManager.FragmentLifecycleCallbacks implements Provider2 {
    public final Object source;
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object source, int kind, Object target, boolean unused) {
        this.source = source;
        this.kind = kind;
        this.target = target;
    }

    /** The billboard repository's dispatcher, wrapping its work handler (held as source). */
    public TaskDispatcher(Object handler) {
        this(handler, 0, null, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        MoshiHolder moshiHolder = (MoshiHolder) ((Provider2) this.source).get();
        return (T) new PreferenceStore(moshiHolder, ((ContextHolder) this.target).context);
    }

    /**
     * In its in-app message role (source holds the controller, target the fragment manager the
     * callback was registered on): once a dialog fragment is attached, the callback unregisters
     * itself and the in-app message is dismissed.
     */
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        fragment.getClass();
        if (fragment instanceof DialogFragment) {
            ((FragmentManager) this.target).unregisterFragmentLifecycleCallbacks(this);
            ((InAppMessageController) ((DispatchHolder) this.source).delegate).onInAppMessageDismissed();
        }
    }
}
