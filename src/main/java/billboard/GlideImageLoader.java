/*
 * Loads an image URL into an ImageView through Glide and reports the outcome to the given success
 * and fail callbacks via a GlideRequestListener.
 */
package billboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;

import app.dispatch.CaseDispatcher;

import app.tasks2.DispatchLambda;

public final class GlideImageLoader implements ImageLoader2 {
  @Override
  public void onError(String url) {
  }

  @Override
  public void loadInto(ImageView target, String url, DispatchLambda success, CaseDispatcher fail) {
    Context context = target.getContext();

    // Throws with this message before any request starts when the view has no context.
    Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    // Glide.with(target) ties the request to the lifecycle of the view's host, and into(target)
    // cancels any earlier Glide request on the same view.
    RequestManager requestManager = Glide.with(target);
    requestManager.asDrawable()
            .load(url)
            .listener(new GlideRequestListener(success, fail))
            .into(target);
  }
}
