/*
 * The two actions that can be applied to an ad: show it or destroy it.
 */
package mediation;

public enum AdAction {
    SHOW,
    DESTROY;
}
