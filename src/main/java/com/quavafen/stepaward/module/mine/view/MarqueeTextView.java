/*
 * A single-line TextView that scrolls its text without end. Scrolling starts and stops with the
 * view's selected state.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls sideways while it is not paused. */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void pauseScroll() {
        // A TextView marquee runs only while the view is selected or focused, so clearing the
        // selection stops the scroll.
        setSelected(false);
    }

    public void resumeScroll() {
        setSelected(true);
    }
}
