/*
 * Holds one ServiceRegistry reference, set at construction and exposed as a public final field.
 */
package app.pushtoken;

public final class ComponentHolder {
    public final ServiceRegistry registry;

    public ComponentHolder(ServiceRegistry serviceRegistry) {
        this.registry = serviceRegistry;
    }
}
