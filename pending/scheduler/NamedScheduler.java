/*
 * A scheduler that pairs a name with another worker source. Each worker taken from executor.a() is
 * handed out wrapped in a NamedWorker carrying this scheduler's name.
 */
package scheduler;

import e9.j_2;

import r8.l_2;
import r8.m_2;

public final class NamedScheduler extends m_2 {

    public final String name;
    public final j_2 executor;

    public NamedScheduler(String name, j_2 executor) {
        this.name = name;
        this.executor = executor;
    }

    @Override
    public final l_2 a() {
        l_2 worker = this.executor.a();
        String workerName = this.name;
        return new NamedWorker(workerName, worker);
    }
}
