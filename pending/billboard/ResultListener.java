package billboard;

import listeners.BaseListener;

public interface ResultListener extends BaseListener {
}
