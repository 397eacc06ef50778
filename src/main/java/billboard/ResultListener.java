/*
 * Subtype of SessionModule that declares no members of its own.
 */
package billboard;

import app.components.SessionModule;

public interface ResultListener extends SessionModule {
}
