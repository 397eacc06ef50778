package tasks;

import disposables.BaseAdapter;

/** A scheduled piece of work held by a list container; disposing it cancels the work. */
public interface DisposableTask extends BaseAdapter {
}
