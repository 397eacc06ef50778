package callbacks;

/** Holds the receiver a result is handed to. */
public final class CallbackHolder {
    public final Object receiver;

    public CallbackHolder(Object receiver) {
        this.receiver = receiver;
    }
}
