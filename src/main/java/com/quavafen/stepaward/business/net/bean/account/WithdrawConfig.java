/*
 * Plain data for the withdraw page: the list of options and the guide withdraw test, each null
 * when the server leaves it out.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The withdraw options and the guide withdraw test as the api server sends them. */
public class WithdrawConfig {
    public List<WithdrawListBean> withdrawList;
    public JbbWithdrawAbInfo jbbWithdrawAb;

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    /** One withdraw option: the money and the coins it costs; show marks a new user's option. */
    public static class WithdrawListBean {
        /**
         * A float, so amounts such as 0.3 are not held exactly; compare them with care.
         */
        public float money;
        public int coin;
        public boolean show;

        public float getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }

        public boolean isShow() {
            return show;
        }
    }
}
