package json;

import com.google.gson.internal.d_2;

import java.lang.reflect.Type;

/**
 * Equality compares only the types through d_2.f. The hash is computed once at construction.
 */
public class TypeToken<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o instanceof TypeToken) {
            Type thisType = this.type;
            Type otherType = ((TypeToken) o).type;
            if (d_2.f(thisType, otherType)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        Type currentType = this.type;
        return d_2.l(currentType);
    }

    public TypeToken(Type type) {
        // getClass() throws NullPointerException on a null type before any field is set.
        type.getClass();
        this.type = d_2.b(type);
        this.rawType = (Class) d_2.h(this.type);
        // The hash comes from the stored type, the same field that equals compares.
        this.hash = this.type.hashCode();
    }
}
