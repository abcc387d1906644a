/* Stand-in for the ad SDK's floating gold-bean pendant (not served by any registry): startListener shows it. */
package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public class JindouFloatView extends FrameLayout {

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath path) {
        setVisibility(VISIBLE);
    }
}
