/*
 * Collects disposables so they can all be disposed together. Kind 0 stores them in an OpenHashSet
 * and every other kind in a LinkedList. add and remove check the volatile disposed flag, then
 * check it again under the object's lock. dispose sets the flag and detaches the container under
 * the lock, then disposes each item outside it. Once the container is disposed, add disposes the
 * item it is given at once and returns false, and remove returns false.
 */
package disposables;

import io.reactivex.rxjava3.internal.util.OpenHashSet;
import io.reactivex.rxjava3.internal.util.OpenHashSetAccess;

import io.reactivex.rxjava3.exceptions.CompositeException;

import app.dispatch2.CommonUtils;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


public final class DisposableContainer implements BaseAdapter {

    /**
     * volatile so the unlocked fast-path reads see a dispose made on another thread. The check is
     * repeated inside synchronized because the flag can flip between the two reads.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add, and set back to null by dispose. Its type depends on kind, so
     * every cast here must match it.
     */
    public Object container;
    /**
     * 0 selects the hash-set storage; any other value selects the linked list.
     */
    public final int kind;

    public DisposableContainer(int kind) {
        this.kind = kind;
    }

    public final boolean add(BaseAdapter disposable) {
        switch (this.kind) {
            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) container;
                            if (set == null) {
                                set = new OpenHashSet();

                                // power-of-two table sized for 16 slots with a 0.75 load factor
                                int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                                // Shift binds looser than subtraction. numberOfLeadingZeros(15) is
                                // 28, so the capacity is 1 << 4 = 16, the mask is 15 and the max
                                // size is (int)(16 * 0.75) = 12.
                                OpenHashSetAccess.setMask(set, capacity - 1);
                                OpenHashSetAccess.setMaxSize(set, (int) (capacity * 0.75f));
                                OpenHashSetAccess.setKeys(set, new Object[capacity]);

                                container = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                // Reached when the container was already disposed. The incoming item is disposed
                // here rather than stored, so it is not left active after its container is gone.
                disposable.dispose();
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<BaseAdapter> list = (LinkedList) container;
                            if (list == null) {
                                list = new LinkedList<BaseAdapter>();
                                container = list;
                            }
                            list.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    public final boolean remove(BaseAdapter disposable) {
        switch (kind) {
            case 0:
                // Only kind 0 rejects a null argument; the list branch passes null to
                // LinkedList.remove.
                Objects.requireNonNull(disposable, "disposables is null");
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) container;
                            if (set != null) {
                                // open-addressing lookup of the disposable's slot
                                Object[] objArr = set.keys();
                                int i = OpenHashSetAccess.mask(set);
                                // The hash is scrambled by multiplication, then its high 16 bits
                                // are folded into the low ones before masking. With mask 15, only
                                // the low four bits of the folded value pick the slot.
                                int hashCode = disposable.hashCode() * -1640531527;
                                int i2 = (i & (hashCode ^ (hashCode >>> 16)));
                                Object obj = objArr[i2];
                                if (obj != null) {
                                    if (obj.equals(disposable)) {
                                        OpenHashSetAccess.removeEntry(set, i2, objArr, i);
                                        return true;
                                    }
                                    // Linear probing: the index steps forward and wraps through &
                                    // mask. An empty slot ends the search, meaning the item is
                                    // absent.
                                    while (true) {
                                        i2 = (i2 + 1) & i;
                                        obj = objArr[i2];
                                        if (obj == null) {
                                            break;
                                        }
                                        if (obj.equals(disposable)) {
                                            OpenHashSetAccess.removeEntry(set, i2, objArr, i);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<BaseAdapter> list = (LinkedList<BaseAdapter>) container;
                            if (list != null && list.remove(disposable)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
        }
    }

    public final boolean removeAndDispose(BaseAdapter disposable) {
        switch (kind) {
            case 0:
                // The item is disposed only when this container actually held it. An item that is
                // not found, or a container that is already disposed, leaves the item untouched
                // and returns false.
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            default:
                if (remove(disposable)) {
                    // The item was removed above, so it is disposed here.
                    disposable.dispose();
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                if (disposed) {
                    return;
                }
                OpenHashSet set;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    // Setting the flag and detaching the container in one locked step makes later
                    // add and remove calls take their disposed paths. It also means only one
                    // caller ever iterates the items.
                    disposed = true;
                    set = (OpenHashSet) container;
                    container = null;
                }
                if (set != null) {
                    List list = null;
                    // keys() returns the whole table, including empty null slots; the instanceof
                    // test skips those.
                    for (Object obj : set.keys()) {
                        if (obj instanceof BaseAdapter) {
                            try {
                                ((BaseAdapter) obj).dispose();
                            } catch (Throwable th) {
                                // Each throwable goes to CommonUtils.rethrowFatal first; the rest
                                // are collected so that every remaining item is still disposed.
                                CommonUtils.rethrowFatal(th);
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(th);
                            }
                        }
                    }
                    if (list != null) {
                        // A single failure is rethrown through ExceptionHelper.wrapOrThrow, while
                        // two or more are bundled into a CompositeException.
                        if (list.size() == 1) {
                            throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
                        }
                        throw new CompositeException(list);
                    }
                }
                return;
            default:
                if (disposed) {
                    return;
                }
                List<BaseAdapter> list2;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    list2 = (LinkedList<BaseAdapter>) container;
                    container = null;
                }
                if (list2 != null) {
                    List list3 = null;
                    // Items are disposed in insertion order. A failure in one item does not stop
                    // the loop.
                    for (BaseAdapter obj2 : list2) {
                        try {
                            obj2.dispose();
                        } catch (Throwable th) {
                            CommonUtils.rethrowFatal(th);
                            if (list3 == null) {
                                list3 = new ArrayList();
                            }
                            list3.add(th);
                        }
                    }
                    if (list3 != null) {
                        // Same error reporting as the set branch: one error is rethrown directly,
                        // several are wrapped in a CompositeException.
                        if (list3.size() == 1) {
                            throw ExceptionHelper.wrapOrThrow((Throwable) list3.get(0));
                        }
                        throw new CompositeException(list3);
                    }
                }
                return;
        }
    }
}
