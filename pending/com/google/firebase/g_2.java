package com.google.firebase;

import com.google.firebase.crashlytics.internal.common.y_2;

import components.DependencyContainer;
import components.InstanceFactory;
import components.QualifiedKey;

import coroutines.CoroutineUtils;

import java.util.concurrent.Executor;

import qualifiers.BackgroundExecutor;
import qualifiers.BlockingExecutor;
import qualifiers.LightweightExecutor;
import qualifiers.UiExecutor;

public final class g_2
        implements InstanceFactory {
    public final int a;
    /**
     * One shared instance per kind: b is background, c is lightweight, d is blocking and e is UI.
     * Any kind above 2 resolves the UI executor.
     */
    public final static g_2 b = new g_2(0);
    public final static g_2 c = new g_2(1);
    public final static g_2 d = new g_2(2);
    public final static g_2 e = new g_2(3);

    public g_2(int i) {
        this.a = i;
    }

    @Override
    public final Object create(DependencyContainer componentContainer) {
        switch (this.a) {
            case 0:
                QualifiedKey backgroundKey = new QualifiedKey(BackgroundExecutor.class, Executor.class);
                // Looks up the Executor bound under the qualifier and wraps it as a coroutine
                // dispatcher. getClass() throws NullPointerException if nothing is bound.
                Object resolved = ((y_2) componentContainer).d(backgroundKey);
                resolved.getClass();
                return CoroutineUtils.asDispatcher((Executor) resolved);

            case 1:
                QualifiedKey lightweightKey = new QualifiedKey(LightweightExecutor.class, Executor.class);
                Object resolved2 = ((y_2) componentContainer).d(lightweightKey);
                resolved2.getClass();
                return CoroutineUtils.asDispatcher((Executor) resolved2);

            case 2:
                QualifiedKey blockingKey = new QualifiedKey(BlockingExecutor.class, Executor.class);
                Object resolved3 = ((y_2) componentContainer).d(blockingKey);
                resolved3.getClass();
                return CoroutineUtils.asDispatcher((Executor) resolved3);
            default:
                QualifiedKey uiKey = new QualifiedKey(UiExecutor.class, Executor.class);
                Object resolved4 = ((y_2) componentContainer).d(uiKey);
                resolved4.getClass();
                return CoroutineUtils.asDispatcher((Executor) resolved4);
        }
    }
}
