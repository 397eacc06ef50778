/*
 * A Glide listener that passes load failures to the onError dispatcher and, on success, makes
 * visible the ImageView held by the imageView lambda. Both callbacks return false, so Glide still
 * applies its default handling, such as setting the result on the target.
 */
package billboard;

import android.widget.ImageView;

import app.dispatch.CaseDispatcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.tasks2.DispatchLambda;

public final class GlideRequestListener implements RequestListener {

	public final CaseDispatcher onError;

	public final DispatchLambda imageView;

	public GlideRequestListener(DispatchLambda imageView, CaseDispatcher onError) {
		this.onError = onError;
		this.imageView = imageView;
	}

	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		target.getClass();
		CaseDispatcher task = this.onError;
		Exception error;
		// Glide may pass a null exception, so a generic Exception is substituted and onError
		// always gets a non-null error.
		if (e == null) {
			error = new Exception("failed without information");
		} else {
			error = e;
		}
		task.invoke(error);
		return false;
	}

	@Override
	public final boolean onResourceReady(Object drawable, Object model, Target target, DataSource source, boolean isFirstResource) {
		model.getClass();
		source.getClass();
		((ImageView) this.imageView.getPayload()).setVisibility(android.view.View.VISIBLE);
		return false;
	}
}
