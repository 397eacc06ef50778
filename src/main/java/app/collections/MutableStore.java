package app.collections;

import app.ads.actions.UnityMediatorComponent;
import app.di.ComponentFactory;
import app.install.ActionRunnable;
import app.tasks.MediationRegistry;
import app.tasks.ServiceLocator;
import app.tasks.TapsellDispatch;
import core.AppContext;
import ir.tapsell.mediation.adapter.adivery.AdiveryAdapterInitializer;
import ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer;
import ir.tapsell.mediation.adapter.legacy.LegacyInitializer;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import timing.ScheduledTask;

/**
 * A store the dispatcher's default kind keeps two of. In the mediator's shared store (kind 15) the first is the task
 * that AdNetworkEnabler runs once the enabled networks are known: it starts the initialization (ActionRunnable kind
 * 11) of each network the session lists as initializing, with the initializer that serves that network.
 */
public final class MutableStore implements ScheduledTask {
    @Override
    public void run() {
        UnityMediatorComponent mediator = (UnityMediatorComponent) MediationRegistry.INSTANCE.getInitializer(ComponentFactory.class);
        ServiceLocator core = (ServiceLocator) MediationRegistry.INSTANCE.getInitializer(AppContext.class);
        AdapterInitializer<?>[] initializers = {new BillboardAdapterInitializer(), new LegacyInitializer(), new AdiveryAdapterInitializer()};
        for (AdapterInitializer<?> initializer : initializers) {
            if (mediator.adSession().initializingNetworks.contains(initializer.getAdNetwork())) {
                TapsellDispatch.executeOnComputation(new ActionRunnable(mediator, initializer, core.context));
            }
        }
    }
}
