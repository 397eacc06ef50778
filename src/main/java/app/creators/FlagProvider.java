package app.creators;

/** Gives the current value of one flag. */
public interface FlagProvider {
    Object getValue();
}
