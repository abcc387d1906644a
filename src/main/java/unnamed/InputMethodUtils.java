/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager. One
 * helper adds a global-layout listener that infers keyboard visibility from how much of a view's
 * height the visible window frame covers. The listener keeps its last height difference and
 * visibility state between layout passes and reports only on changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加软键盘展开和收起的监听
	 */
	public static void addKeyboardListener(final View view, final KeyboardVisibilityListener listener) {
		if (view == null || listener == null) {
			return;
		}

		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// Last height difference seen. It starts at -1 so the first layout pass is always
			// evaluated.
			int diff = -1;

			boolean isShow = false;

			Rect r = new Rect();

			@Override
			public void onGlobalLayout() {

				r.setEmpty();
				view.getWindowVisibleDisplayFrame(r);
				int heightVisible = r.height();
				int heightAll = view.getHeight();

				// Estimated keyboard height: the view's full height minus the height of the
				// visible display frame.
				int tmpDiff = heightAll - heightVisible;

				// Layout passes that leave the difference unchanged are skipped before any ratio
				// is computed.
				if (diff == tmpDiff) {
					return;
				}
				diff = tmpDiff;

				// 检查键盘是否弹出
				boolean tmpShow = ((heightVisible * 1F) / (heightAll * 1F)) < 0.75F;

				// 如果两次状态不一致，则通知
				if (tmpShow != isShow) {
					// Fires only when the visibility flips, passing the current difference as the
					// keyboard height.
					listener.onKeyboardVisibilityChanged(diff, tmpShow);
				}

				isShow = tmpShow;
			}
		});

	}

	/**
	 * 弹出键盘
	 */
	public static void showKeyboard(final View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 延时弹出键盘
	 */
	public static void showKeyboardDelayed(final View view, final long delay) {
		if (view == null) {
			return;
		}

		// The show request runs on the view's thread after the given delay, in milliseconds.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard(view);
			}
		}, delay);
	}

	/**
	 * 切换键盘显示状态
	 */
	public static void toggleKeyboard(final Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboardForActivity(Activity activity) {
		if (activity == null) {
			return;
		}

		// Uses the window root view so its token hides the keyboard whichever view in the activity
		// has focus.
		View view = activity.getWindow().getDecorView().getRootView();
		try {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface KeyboardVisibilityListener {
		void onKeyboardVisibilityChanged(int keyboardHeight, boolean show);
	}
}
