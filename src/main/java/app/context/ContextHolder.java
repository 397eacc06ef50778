package app.context;

import android.content.Context;

import app.providers.Provider2;

/** Provider of the one application Context the wiring is built from. */
public final class ContextHolder implements Provider2 {
    public final Context context;
    public final int kind;

    public ContextHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) context;
    }
}
