/*
 * Moshi adapter factory that serves Color2 and returns null for every other type, so Moshi keeps
 * looking. The annotation set is only null-checked.
 */
package billboard;

import colors.Color2;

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
            return new com.squareup.moshi.o0_2(9).e();
        }
        return null;
    }
}
