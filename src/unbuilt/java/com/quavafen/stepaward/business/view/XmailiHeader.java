/*
 * Pull-to-refresh header that inflates a layout holding a spacer, a tip text and a GIF icon into
 * itself, and changes only in onStateChanged. Pulling stops the GIF and asks the user to release;
 * refreshing rewinds the GIF and shows a refreshing message. Drag, colour and horizontal callbacks
 * are left empty.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {

	private GifImageView gifView;
	private TextView tipView;

    private boolean topEmptyVisible;

    public XmailiHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The flag is set before initView because initView reads it; every other constructor leaves it
     * false, so the spacer is hidden.
     */
    public XmailiHeader(Context context, boolean topEmptyVisible) {
        super(context);
        this.topEmptyVisible = topEmptyVisible;
        initView(context);
    }

	public XmailiHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView(context);
	}

	public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        initView(context);
	}

	private void initView(Context context) {
        // Inflates straight into this layout, so the returned view is this header itself and the
        // lookups search its new children.
        View inflate = View.inflate(context, R.layout.header_leaf, this);
        View topEmptyView = inflate.findViewById(R.id.top_empty_view);
        topEmptyView.setVisibility(topEmptyVisible ? View.VISIBLE : View.GONE);
		tipView = inflate.findViewById(R.id.tv_refresh_content);
		gifView = inflate.findViewById(R.id.iv_refresh_icon);
	}

	@NonNull
	@Override
	public View getView() {
		return this;
	}

	@NonNull
	@Override
	public SpinnerStyle getSpinnerStyle() {
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(@ColorInt int... colors) {

	}

	@Override
	public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

	}

	/**
	 * A fixed 500 is returned whether or not the refresh succeeded.
	 */
	@Override
	public int onFinish(@NonNull RefreshLayout layout, boolean success) {
		return 500;
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		// Both branches cast the icon's drawable to GifDrawable, so the layout must give it a GIF.
		// States other than these two leave the text and animation as they are.
		switch (newState) {
			case PullDownToRefresh:
				tipView.setText("松开立即刷新");
				GifDrawable pullDownDrawable = (GifDrawable) gifView.getDrawable();
				pullDownDrawable.stop();
				break;
			case Refreshing:
				tipView.setText("正在刷新");
				GifDrawable refreshingDrawable = (GifDrawable) gifView.getDrawable();
				refreshingDrawable.reset();
				break;
		}
	}
}
