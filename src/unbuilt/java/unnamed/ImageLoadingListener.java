/*
 * Declares the callbacks an image loader calls as loading a URI into a View starts, completes with
 * a Bitmap, fails with a FailReason, or is cancelled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

	/**
	 * 图片加载成功
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * 图片开始加载
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 图片加载失败
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * 取消图片加载
	 */
	void onLoadingCancelled(String imageUri, View view);
}
