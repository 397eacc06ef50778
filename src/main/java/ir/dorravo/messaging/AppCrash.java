package ir.dorravo.messaging;

import app.utils.IdGenerator;
import ir.dorravo.internal.messaging.message.SystemEvent;
import timeutil.Durations;

/** The event sent when the app crashes with an exception that is not the analytics SDK's own. */
public final class AppCrash extends SystemEvent {
    public AppCrash() {
        super("appCrash", IdGenerator.generateId(), null, Durations.millis(System.currentTimeMillis()), "systemEvent");
    }
}
