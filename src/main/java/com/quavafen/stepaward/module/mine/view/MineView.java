/*
 * Adds the list's refresh, load-more and empty states to the withdraw view.
 */
package com.quavafen.stepaward.module.mine.view;

/** The "mine" tab: the withdraw view and its list states. */
public interface MineView extends IWithdrawView {
    void finishRefresh();

    void finishLoadMore();

    void showEmpty();
}
