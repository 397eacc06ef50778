package ir.tapsell.mediation.proxy;

/** One HTTP proxy the mediator may route its requests through. */
public final class ProxyData {
    public final String host;
    public final int port;

    public ProxyData(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
