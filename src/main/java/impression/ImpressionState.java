package impression;

/** Whether an ad's impression was reported already; record marks it reported. */
public final class ImpressionState {
    public boolean reported;

    public void record() {
        this.reported = true;
    }
}
