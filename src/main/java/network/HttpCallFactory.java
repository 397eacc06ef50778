package network;

/** Makes a new {@link HttpCall} each time it is asked. */
public interface HttpCallFactory {
    HttpCall create();
}
