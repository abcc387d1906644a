/*
 * Sets up the pager and the tab bar, then lets MainPresenter drive the screen through the MainView
 * callbacks. updateTabView rebuilds both the pager adapter and the bar buttons from the tab list,
 * tying each button to a page index. A tap first offers the tab to the wheel and ad handlers, and
 * changes page only if neither takes it. Every page change, by tap or by swipe, updates the
 * selected button and tells the presenter. Back opens an exit dialog instead of closing the
 * screen, and the presenter is released in onDestroy.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbConfigManager;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.dialog.DialogCallback;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.main.view.MainView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPresenter;

/** The main screen: the server's tabs in a pager with a bottom bar of their titles, run by {@link MainPresenter}. */
public class MainActivity extends AppCompatActivity implements MainView {
    private MainPresenter presenter;
    private ViewPager pager;
    private LinearLayout tabBar;
    private TextView floatBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.vp_main);
        tabBar = findViewById(R.id.ll_tab_bar);
        floatBtn = findViewById(R.id.tv_float_btn);
        // Swipes reach showSelected through this listener, and so do taps, because setCurrentItem
        // fires it when the page changes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showSelected(index);
            }
        });
        presenter = new MainPresenter(this, this);
        presenter.start();
        // The first call sends the request, which gives the exit setting time to load before the
        // user presses back.
        AbConfigManager.getInstance(); // asks the backend for the exit dialog's offer
    }

    @Override
    public void updateTabView(List<MainTabBean> tabs, boolean hasTabs) {
        ArrayList<BaseFragment> fragments = presenter.buildTabFragments(tabs); // sorts the tabs, drops those without a page
        // null means no pages were built, so the old adapter and tab bar are left as they are.
        if (fragments == null) {
            return;
        }
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabBar.removeAllViews();
        // tabs.get(i) is paired with fragments.get(i), so buildTabFragments must return pages in
        // the same order as the tab list.
        for (int i = 0; i < fragments.size(); i++) {
            MainTabBean tab = tabs.get(i);
            // A final copy of i for the click lambda.
            int index = i;
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            item.setText(tab.getTitle());
            // the wheel tab is told by its id (its page is an EmptyFragment), an ad tab by its type
            item.setOnClickListener(v -> {
                if (!presenter.handleWheelTab(this, tab.getId()) && !presenter.launchAdTab(tab, this)) {
                    // false jumps straight to the page, with no scroll animation.
                    pager.setCurrentItem(index, false);
                }
            });
            tabBar.addView(item);
        }
        // Marks the current page's button after a rebuild, because onPageSelected does not fire
        // for the page already showing.
        showSelected(pager.getCurrentItem());
    }

    /**
     * Selects exactly one button: index 1 of 4 selects the second and clears the rest. The
     * presenter is told on every call.
     */
    private void showSelected(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        presenter.onTabSelected(index);
    }

    @Override
    public void initFloatBtn(int times) {
        floatBtn.setText(getString(R.string.main_float_btn, times));
        setFloatBtnVisible(true);
    }

    @Override
    public void setFloatBtnVisible(boolean show) {
        floatBtn.setVisibility(show ? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void onGuideRewardDialog(GuideRewardInfo info) {
        // The short-circuit means consumeNewUserFlag is not called at all when there is no reward.
        if (info != null && presenter.consumeNewUserFlag()) {
            presenter.showRewardDialogs(this, info.getType(), new JSONObject(info.getExtras()));
        }
    }

    @Override
    public void trulyFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen at once; only a cancelled result from the dialog leads to
        // exitApp.
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onResult(boolean cancelled) {
                if (cancelled) { // the user turned the offer down and leaves
                    presenter.exitApp();
                }
            }

            @Override
            public void onReward() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Released first, while the activity is still intact.
        presenter.destroy();
        super.onDestroy();
    }
}
