package listeners;

/** Listener of an ad network's events; it declares no members, so any object can stand for one. */
public interface AdListener {
}
