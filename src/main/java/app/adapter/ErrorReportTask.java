package app.adapter;

import androidx.fragment.app.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fails one mediation request with the legacy SDK's message; kind tells the source (0 a native
 * request, 1 a banner) and does not change what is reported. A null message is reported empty.
 */
public final class ErrorReportTask implements Function0<Unit> {
    public final i_2 listener;
    public final String requestId;
    public final String message;
    public final int kind;

    public ErrorReportTask(i_2 listener, String requestId, String message, int kind) {
        this.listener = listener;
        this.requestId = requestId;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        listener.n(requestId, message == null ? "" : message);
        return Unit.INSTANCE;
    }
}
