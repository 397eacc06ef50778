package repository;

/** The source of the session data kept by a SessionHolder. */
public interface SessionSource {
}
