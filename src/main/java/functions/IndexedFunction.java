package functions;

import io.reactivex.rxjava3.functions.Function;

/**
 * Reactive mapping function shared by several call sites; kind picks the body, target is the
 * captured owner. Kind 1 keys the config repository's update stream by the update itself.
 */
public final class IndexedFunction implements Function {
    public final Object target;
    public final int kind;

    public IndexedFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            default:
                // Every update is its own key, so no update is taken for a repeat of the last one.
                return value;
        }
    }
}
