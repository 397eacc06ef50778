/*
 * Wraps a reflected Type in Gson's canonical form together with its raw class, so tokens built
 * from equal types compare equal and share a hash.
 */
package json;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Equality compares only the types through $Gson$Types.equals. The hash is computed once at construction.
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
            if ($Gson$Types.equals(thisType, otherType)) {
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
        return $Gson$Types.typeToString(currentType);
    }

    /**
     * Canonicalizing before hashing keeps hash in step with equals; a null type throws at
     * getClass.
     */
    public TypeToken(Type type) {
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        // getRawType gives the erased class, for example List for List<String>.
        this.rawType = (Class) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
