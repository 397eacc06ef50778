/*
 * A Moshi factory that returns a null-safe Color2JsonAdapter only when the requested type equals
 * Color2. For every other type it returns null, which makes Moshi try its other factories.
 */
package billboard;

import color.Color2;
import color.Color2JsonAdapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.Set;

public final class Color2AdapterFactory implements JsonAdapter.Factory {

    @Override
    public final JsonAdapter create(Type type, Set set, Moshi moshi) {
        type.getClass();
        set.getClass();
        if (type.equals(Color2.class)) {
            return new Color2JsonAdapter().nullSafe();
        }
        return null;
    }
}
