package ir.dorravo.analytics;

import androidx.work.impl.WorkDatabase;

import app.tasks.AdSession;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument function chosen by kind over its target. Kind 14 compiles the shared statement of
 * a WorkDatabase session from the session's query.
 */
public final class IndexedFunction implements Function0<Object> {
    public final Object target;
    public final int kind;

    public IndexedFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 14: {
                AdSession session = (AdSession) target;
                return ((WorkDatabase) session.first).compileStatement(session.getKey());
            }
            default:
                throw new IllegalStateException("No function for kind " + kind);
        }
    }
}
