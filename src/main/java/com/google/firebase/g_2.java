/*
 * Component factory that turns one of four qualified Executor components into a coroutine
 * dispatcher via ExecutorsKt.from. The cases are background, lightweight, blocking and UI thread,
 * picked by the code a.
 */
package com.google.firebase;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;

public final class g_2
        implements ComponentFactory {
    public final int a;
    /**
     * Shared instances for codes 0 to 3, in the order background, lightweight, blocking, UI
     * thread.
     */
    public final static g_2 b = new g_2(0);
    public final static g_2 c = new g_2(1);
    public final static g_2 d = new g_2(2);
    public final static g_2 e = new g_2(3);

    public g_2(int i) {
        this.a = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.a) {
            case 0:
                Qualified backgroundKey = new Qualified(Background.class, Executor.class);
                Object resolved = componentContainer.get(backgroundKey);
                // getClass() acts as a null check, so a null executor from the container fails
                // here with NullPointerException rather than later inside the dispatcher.
                resolved.getClass();
                return ExecutorsKt.from((Executor) resolved);

            case 1:
                Qualified lightweightKey = new Qualified(Lightweight.class, Executor.class);
                Object resolved2 = componentContainer.get(lightweightKey);
                resolved2.getClass();
                return ExecutorsKt.from((Executor) resolved2);

            case 2:
                Qualified blockingKey = new Qualified(Blocking.class, Executor.class);
                Object resolved3 = componentContainer.get(blockingKey);
                resolved3.getClass();
                return ExecutorsKt.from((Executor) resolved3);
            // Any code other than 0 to 2, not only 3, resolves the UI-thread executor.
            default:
                Qualified uiKey = new Qualified(UiThread.class, Executor.class);
                Object resolved4 = componentContainer.get(uiKey);
                resolved4.getClass();
                return ExecutorsKt.from((Executor) resolved4);
        }
    }
}
