/*
 * Plain data filled from the withdraw config response; every field is public and is also read
 * through its getter.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** The guide withdraw of the "mine" tab: its test group, texts, money and the count-down until it opens. */
public class JbbWithdrawAbInfo {
    /**
     * A float, so money values such as 0.3 are held only approximately.
     */
    public float money;
    public String group;
    public String content;
    public String buttonText;
    /**
     * 0 when the server sends none.
     */
    public long countDownSecs;
    public boolean canWithdraw;

    public float getMoney() {
        return money;
    }

    public String getGroup() {
        return group;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }
}
