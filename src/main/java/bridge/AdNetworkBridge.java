package bridge;

/** The component an ad network adapter registers with the mediator. */
public interface AdNetworkBridge {
}
