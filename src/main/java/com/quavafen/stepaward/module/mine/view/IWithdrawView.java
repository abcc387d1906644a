/*
 * Callbacks the withdraw presenter uses to show account and option data and the float view. Each
 * kind of withdraw failure has its own method, which carries the text or numbers to show.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** What WithdrawPresenter shows: the account, the withdraw options and each answer to a withdraw. */
public interface IWithdrawView {
    void showError();

    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig config);

    void showFloatJinDouView();

    void balanceNotEnough(String title, String content);

    void withdrawExceedLimit(float exceedMoney, int users, int neededUsers);

    void withdrawFail(String title, String content);

    void commonNetworkFail(String message);
}
