/*
 * An empty RoundedOutline implementation, used through its single shared instance.
 */
package billboard;

import shape.RoundedOutline;

public final class CircleShape implements RoundedOutline {

	public static final CircleShape instance = new CircleShape();
}
