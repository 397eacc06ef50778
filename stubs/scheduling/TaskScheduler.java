// Stand-in for the job scheduler of play-services-measurement's runtime (see app.creators.AppRuntime): the
// runtime's parts hand it out (app.creators.AppComponents.getScheduler), and no code calls a member of it.
package scheduling;

/** Schedules the runtime's deferred work. */
public interface TaskScheduler {
}
