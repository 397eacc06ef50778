package service;

/** A service wrapped by a ServiceHolder. */
public interface Service {
}
