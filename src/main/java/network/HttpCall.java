package network;

/** One HTTP call that a {@link HttpCallFactory} makes; the code calls none of its members. */
public interface HttpCall {
}
