/*
 * Marker base type that makes every model extending it Serializable.
 */
package ir.tapsell.sdk;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
