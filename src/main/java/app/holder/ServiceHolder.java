/*
 * Wraps a single Service in a final field that is set once by the constructor.
 */
package app.holder;

import service.Service;

public final class ServiceHolder {
    public final Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}
