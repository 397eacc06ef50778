/*
 * Static collection helpers. The list-returning ones copy into a new ArrayList, so changing a
 * result never changes the inputs.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Small collection helpers: joining to text, concatenating, copying and taking a prefix. */
public final class CollectionJoiner {
    private CollectionJoiner() {
    }

    /** Joins the items' text; a null separator, prefix or postfix takes the default ", ", "", "". */
    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              Function1 transform, int defaultsMask) {
        StringBuilder builder = new StringBuilder(prefix != null ? prefix : "");
        CharSequence sep = separator != null ? separator : ", ";
        boolean first = true;
        for (Object item : items) {
            // The separator goes before every item except the first, so a single item gets none.
            if (!first) {
                builder.append(sep);
            }
            first = false;
            // Without a transform, items are appended as objects, so a null item prints as "null".
            // For example, [1, 2] with a null separator, prefix "[" and postfix "]" gives "[1,
            // 2]".
            builder.append(transform != null ? transform.invoke(item) : item);
        }
        builder.append(postfix != null ? postfix : "");
        return builder.toString();
    }

    /** The items of first followed by those of second. */
    public static List join(Collection first, Iterable second) {
        ArrayList result = new ArrayList(first);
        for (Object item : second) {
            result.add(item);
        }
        return result;
    }

    public static List take(int count, Iterable items) {
        ArrayList result = new ArrayList();
        Iterator iterator = items.iterator();
        // Stops at count or when the items run out. A count of zero or less gives an empty list,
        // and a count above the size gives every item.
        while (result.size() < count && iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    public static Collection toMutableCollection(Iterable items) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            result.add(item);
        }
        return result;
    }

    public static List toList(Collection items) {
        return new ArrayList(items);
    }

    public static Object firstOrNull(List items) {
        // Both an empty list and a list starting with null give null, so callers cannot tell the
        // two apart.
        return items.isEmpty() ? null : items.get(0);
    }
}
