package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 用于加载图片。
 *
 */
public interface ImageLoader {

    /**
     * 是否可用
     */
    boolean isEnabled();

    /**
     * 加载图片
     */
    void loadImage(Context context, int loadingResId, int failResId, ImageView imageView, Uri uri);

    /**
     * 加载图片，可以定义在加载图片过程中的占位图
     */
    void loadImageWithPlaceholder(Context context, int width, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * 加载图片，如果加载失败要展示默认图片
     */
    void loadImageWithFallback(Context context, int width, Drawable failureDrawable, ImageView imageView, Uri uri);

    /**
     * 按指定宽高加载图片
     */
    void loadImageWithSize(Context context, int width, int height, ImageView imageView, Uri uri);
}
