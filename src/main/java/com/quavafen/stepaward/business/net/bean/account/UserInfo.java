/*
 * Plain data filled from the account response. Primitive fields read 0 or false when the server
 * leaves them out, and the strings and the list read null.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The user's account as the api server sends it. */
public class UserInfo {
    public int coin;
    public int signCount;
    public boolean login;
    public boolean showInvitedCodeButton;
    public String popUpTitle;
    public String popUpContent;
    public String withdrawFailureContent;
    /**
     * May be null rather than empty, so callers must check before iterating.
     */
    public List<MyViewConfig> myViewConfigList;

    public int getCoin() {
        return coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public List<MyViewConfig> getMyViewConfigList() {
        return myViewConfigList;
    }

    /** An activity entrance of the "mine" tab. */
    public static class MyViewConfig {
        public String title;
    }
}
