package app.requests;

/** Marks the handler of a request. */
public interface RequestHandler {
}
