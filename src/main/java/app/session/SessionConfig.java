/*
 * Holds one static Scheduler, built with 9, which SessionComponent memoizes.
 */
package app.session;

import app.creators.Scheduler;

public abstract class SessionConfig {

    public static final Scheduler scheduler = new Scheduler(9);
}
