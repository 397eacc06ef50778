package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposables.BaseAdapter;

import reactive.Disposable;

/** Atomic handling of a Disposable held in an AtomicReference; DISPOSED marks a disposed field. */
public enum DisposableHelper implements Disposable, BaseAdapter {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Sets d unless the field is already set; a second set disposes d. */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    public static boolean isDisposed(BaseAdapter d) {
        return d == DISPOSED;
    }

    /** Sets d unless the field is already set; a second set disposes d. */
    public static boolean setOnce(AtomicReference<BaseAdapter> field, BaseAdapter d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    /** Replaces the held Disposable without disposing the old one; disposes d if the field is disposed. */
    public static boolean replace(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Replaces the held BaseAdapter without disposing the old one; disposes d if the field is disposed. */
    public static boolean replace(AtomicReference<BaseAdapter> field, BaseAdapter d) {
        for (;;) {
            BaseAdapter current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Marks the field disposed and disposes what it held; the field may hold a Disposable or a BaseAdapter. */
    @SuppressWarnings("unchecked")
    public static boolean dispose(AtomicReference<?> field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = ((AtomicReference<Object>) field).getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                } else if (current instanceof BaseAdapter) {
                    ((BaseAdapter) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
