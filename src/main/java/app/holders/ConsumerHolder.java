package app.holders;

/** Holds the consumer that runs on each success value before it goes downstream. */
public final class ConsumerHolder {
    public final Object consumer;

    public ConsumerHolder(Object consumer) {
        this.consumer = consumer;
    }
}
