/*
 * Display strategy that puts the loaded bitmap straight into the target, whatever its load source,
 * with no animation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class BitmapImageDisplayer implements ImageDisplayStrategy {
    @Override
    public void display(Bitmap bitmap, ImageTarget imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
