/*
 * Shows a dialog with a ticker-style coin value, then flies a copy of its coin icon to a target
 * view on screen. After layout, flyToTarget adds a clone view to the window manager at the icon's
 * screen position and builds an animator without starting it. The dialog cancels itself 2000 ms
 * after show, and the dismiss listener starts the animator 300 ms later. The animator moves, fades
 * and shrinks the clone, then removes it and calls the listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavafen.stepaward.R;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.utils.graphics.StatusBarUtils;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;

public class CoinChangeDialog extends Dialog {

	private ImageView mCoinIcon;
	/**
	 * Built only in flyToTarget and started only from onDismiss. It stays null when the target
	 * view is null or building failed, and dismissal then starts nothing.
	 */
	private ValueAnimator mAnimator;

	/**
	 * Posted by show and removed in onDismiss, so a dialog that was already dismissed is not
	 * cancelled again by the delayed call.
	 */
	private Runnable mHideRunnable = () -> dismissIfShowing();

	public CoinChangeDialog(Context context, String value, View view, OnAnimationEndListener listener) {
		super(context, R.style.common_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_coin_change_perceive, null, false);
		mCoinIcon = rootView.findViewById(R.id.iv_coin);
		TickerView tv = rootView.findViewById(R.id.tv_coin);
		tv.setText(StringCipher.decrypt(""));
		tv.setText(value);

		setContentView(rootView);

		setOnDismissListener(dialog -> onDismiss(dialog));

		// Posted so the icon has been laid out before its screen position is read. Otherwise
		// getLocationOnScreen could return zeros.
		mCoinIcon.post(() -> {
			try {
				flyToTarget(view, listener);
			} catch (NullPointerException e) { // the hidden window service name reaches here empty: no flight, the count shows at once
				listener.onAnimationEnd();
			}
		});

	}

	private void onDismiss(DialogInterface dialog) {
		ThreadUtils.removeMainCallbacks(mHideRunnable);
		if (mAnimator == null) {
			return;
		}

		// Starts the flight only after the dialog has gone, 300 ms after dismissal.
		ThreadUtils.postMainDelayed(() -> startAnimator(), 300);
	}

	private void startAnimator() {
		mAnimator.start();
	}

	private void dismissIfShowing() {
		if (isShowing()) {
			cancel();
		}
	}

	private void flyToTarget(View view, OnAnimationEndListener listener) {
		if (view == null) {
			return;
		}

		int[] location = new int[2];
		mCoinIcon.getLocationOnScreen(location);
		Log.e(StringCipher.decrypt(""), location[0] + StringCipher.decrypt("") + location[1]);

		WindowManager manager = (WindowManager) getContext().getSystemService(StringCipher.decrypt(""));
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

		View cloneView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_change_perceive_2, null);
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.x = location[0];
		// getLocationOnScreen counts from the top of the screen, so the status bar height is
		// subtracted to place the clone over the icon. For example, screen y 500 with a 60 px bar
		// gives window y 440.
		layoutParams.y = location[1] - StatusBarUtils.getStatusBarHeight(getContext().getResources());
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		cloneView.setLayoutParams(layoutParams);

		manager.addView(cloneView, layoutParams);
		// The real icon is hidden only once the clone has been posted in its place, so the coin
		// stays visible throughout.
		cloneView.post(() -> hideIcon());

		int[] targetLocation = new int[2];
		view.getLocationOnScreen(targetLocation);

		// The vertical path runs from the clone's start y to the target's screen y, with the same
		// status bar offset, over 600 ms.
		mAnimator = ValueAnimator.ofInt(layoutParams.y, targetLocation[1] - StatusBarUtils.getStatusBarHeight(getContext().getResources()));
		mAnimator.setDuration(600);
		mAnimator.addUpdateListener(v -> {
			layoutParams.y = (int) v.getAnimatedValue();
			// x is interpolated linearly by the animated fraction. With start x 300, target x 100
			// and fraction 0.5, x is 300 - 200 * 0.5 = 200.
			layoutParams.x = (int) (location[0] - (location[0] - targetLocation[0]) * v.getAnimatedFraction());
			// Alpha and both scales fall together from 1.0 to 0.4 over the flight.
			cloneView.setAlpha((float) (1.0 - v.getAnimatedFraction() * 0.6));
			cloneView.setScaleX((float) (1.0 - v.getAnimatedFraction() * 0.6));
			cloneView.setScaleY((float) (1.0 - v.getAnimatedFraction() * 0.6));
			manager.updateViewLayout(cloneView, layoutParams);
		});

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (cloneView != null) {
					// The clone is removed synchronously before the listener runs, so the caller
					// never sees it left over.
					manager.removeViewImmediate(cloneView);
				}

				if (listener != null) {
					listener.onAnimationEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	private void hideIcon() {
		mCoinIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setWindowAnimations(R.style.perceive_dialog_animation);
	}

	@Override
	public void show() {
		super.show();
		// Auto-dismisses through cancel, which also triggers onDismiss and therefore the flight.
		ThreadUtils.postMainDelayed(mHideRunnable, 2000);
	}

	public interface OnAnimationEndListener {
		void onAnimationEnd();
	}
}
