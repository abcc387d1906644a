/*
 * Builds its content in code rather than from a layout: a centred vertical column holding the
 * failure text and a retry button. A tap does nothing until a listener is set, and hide takes the
 * view out of the layout entirely.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * Shown when a page failed to load: a message and a retry button that calls the refresh listener.
 */
public class LoadFailView extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mOnRefreshListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.load_fail);
        addView(message);
        Button retry = new Button(context);
        retry.setText(R.string.load_retry);
        // Reads the field when the tap happens, so a listener set after construction is used;
        // while it is null the tap is ignored.
        retry.setOnClickListener(v -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        });
        addView(retry);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
