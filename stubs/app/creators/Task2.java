// Stand-in for a part of play-services-measurement's runtime (see AppRuntime): what a ScheduledTask runs, an upload
// dispatcher or a batch holder.
package app.creators;

/** A target of a ScheduledTask. */
public interface Task2 {
}
