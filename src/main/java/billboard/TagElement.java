/*
 * Marker identified by its tag string. Equality and hash use only the tag, so two instances with
 * the same tag match as map keys. A null tag makes equals and hashCode throw NullPointerException.
 */
package billboard;

public final class TagElement implements Marker {
    public final String tag;

    public TagElement(String tag) {
        this.tag = tag;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TagElement) {
                TagElement other = (TagElement) obj;
                if (this.tag.equals(other.tag)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.tag.hashCode();
    }

    public String toString() {
        return "Element(tag="+tag+")";

    }

}
