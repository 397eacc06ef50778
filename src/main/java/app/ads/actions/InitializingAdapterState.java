/*
 * One pending adapter initialization. Construction marks it pending and schedules a task on the
 * computation pool to fire after the given timeout.
 */
package app.ads.actions;

import mediator.MediatorComponent;
import app.tasks.ThreadPools;
import ir.dorravo.analytics.m_2;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import app.advertising.Duration;

public final class InitializingAdapterState extends AdapterInitState {
    public final MediatorComponent adapter;
    public final AdapterInitializer initializer;

    public InitializingAdapterState(MediatorComponent adapter, AdapterInitializer initializer, Duration timeout) {
        this.adapter = adapter;
        this.initializer = initializer;

        // Checked before pending is set and before scheduling, so a null timeout fails with
        // nothing scheduled.
        timeout.getClass();

        this.pending = true;
        // Runs once the timeout has passed.
        m_2 timeoutTask = new m_2(this, 28);
        ThreadPools.computationPool.schedule(timeout, timeoutTask);
    }
}
