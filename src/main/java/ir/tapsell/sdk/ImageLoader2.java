package ir.tapsell.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import logging.AdLog;

/**
 * Loads the icons of the legacy SDK's video views from their URLs. Called on the main thread; the
 * download runs on the SDK executor and the image is set back on the main thread.
 */
public final class ImageLoader2 {
    /** The last URL asked for each view, so an older download does not replace a newer image. */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    private ImageLoader2() {
    }

    /**
     * A non-null placeholder is shown at once, and stays when the URL is empty or the download
     * fails.
     */
    public static void load(ImageView imageView, String url, Drawable placeholder) {
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        synchronized (pending) {
            pending.put(imageView, url);
        }
        if (!ViewUtils.isUrl(url)) {
            return;
        }
        s0_2.J().execute(() -> {
            Bitmap bitmap;
            try (InputStream stream = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException | RuntimeException e) {
                AdLog.logError("ImageLoader", "Could not load image " + url + ": " + e.getMessage());
                return;
            }
            if (bitmap == null) {
                return;
            }
            ViewUtils.post(() -> {
                synchronized (pending) {
                    if (!url.equals(pending.get(imageView))) {
                        return;
                    }
                    pending.remove(imageView);
                }
                imageView.setImageBitmap(bitmap);
            });
        });
    }
}
