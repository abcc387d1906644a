/*
 * Callbacks through which the main screen's presenter pushes results to the screen: the tab list,
 * the float button's setup and visibility, the guide reward dialog, and the request to finish the
 * screen.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/** The main screen, as MainPresenter drives it. */
public interface MainView {

    /** @param hasTabs whether the tabs are the cached ones of the last good answer */
    void updateTabView(List<MainTabBean> tabs, boolean hasTabs);

    void initFloatBtn(int times);

    void setFloatBtnVisible(boolean show);

    /** @param info null when the server had none */
    void onGuideRewardDialog(GuideRewardInfo info);

    void trulyFinish();
}
