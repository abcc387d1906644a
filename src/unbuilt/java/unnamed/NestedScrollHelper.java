/*
 * When the root view is a CoordinatorLayout, turns off nested scrolling on the refresh footer and
 * reports the app bar's scroll state. Every direct child that is an AppBarLayout gets an offset
 * listener, which tells the caller whether the bar is fully expanded and whether it is fully
 * collapsed. Any Throwable during setup is swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestedScrollHelper {



    private static void attachOffsetListeners(ViewGroup parent, OnStateChangeListener onStateChangeListener) {
        // Scans only direct children, from last to first, and attaches a listener to every
        // AppBarLayout it finds.
        for (int i = parent.getChildCount()-1; i >=0; i--) {
            if (parent.getChildAt(i) instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) parent.getChildAt(i);
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                        // With a total scroll range of 200, offset 0 reports expanded=true and
                        // collapsed=false, while offset -200 reports expanded=false and
                        // collapsed=true.
                        onStateChangeListener.onStateChanged(verticalOffset >=0, appBarLayout.getTotalScrollRange() + verticalOffset <=0);
                    }
                });
            }
        }

    }



    public static void configureCoordinator(
            View rootView,
            RefreshLayout refreshLayout,
            OnStateChangeListener onStateChangeListener
    ) {
        try {
            if (rootView instanceof CoordinatorLayout) {

                refreshLayout.getRefreshFooter().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) rootView, onStateChangeListener);
            }


        } catch (Throwable e) {

        }
    }
}
