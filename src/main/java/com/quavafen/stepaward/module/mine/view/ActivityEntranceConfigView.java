/*
 * Builds one plain TextView for each configured entrance, in list order, as children of this
 * LinearLayout.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

/** The activity entrances the server configures for the "mine" tab, one title each. */
public class ActivityEntranceConfigView extends LinearLayout {

    /**
     * The layout inflater calls this two-argument constructor when the view is declared in XML.
     */
    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<UserInfo.MyViewConfig> configs) {
        // Clearing first means a repeated setData replaces the old entrances instead of adding to
        // them. An empty list leaves the view with no children.
        removeAllViews();
        for (UserInfo.MyViewConfig config : configs) {
            TextView entrance = new TextView(getContext());
            entrance.setText(config.title);
            addView(entrance);
        }
    }
}
