package disposables;

/** Something held by a disposable container that can be disposed. */
public interface BaseAdapter {
    void dispose();
}
