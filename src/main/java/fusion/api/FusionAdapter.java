package fusion.api;

import disposables.BaseAdapter;

/**
 * Combines BaseAdapter and FusionCallback and adds requestFusion, which takes and returns an int.
 */
public interface FusionAdapter extends BaseAdapter, FusionCallback {
    int requestFusion(int i);
}
