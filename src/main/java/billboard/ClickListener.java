/*
 * Click listener whose variant picks one of two branches; each only reads a static int, the
 * initial shutter state or the web view default value, into a local.
 */
package billboard;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
  public final int variant;

  public ClickListener(int variant) {
    this.variant = variant;
  }

  @Override
  public void onClick(View v) {
    switch (this.variant) {
      case 0: {
        int shutterState = BillboardPlayerView.INITIAL_SHUTTER_STATE;
        break;
      }
      default: {
        int defaultValue = ExtendedWebView.DEFAULT_VALUE;
        break;
      }
    }
  }
}
