/*
 * Contract for loading an image URL into an ImageView with success and failure callbacks.
 */
package billboard;

import android.widget.ImageView;

import app.dispatch.CaseDispatcher;
import app.tasks2.DispatchLambda;

public interface ImageLoader2 {

    void loadInto(ImageView imageView, String url, DispatchLambda onResult, CaseDispatcher onError);

    void onError(String errorMessage);
}
