/*
 * Plain data from the withdraw response, in public fields that are also read through getters.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** A withdraw the api server accepted. */
public class RespWithdraw {
    public float amount;
    public String orderNo;
    public long time;

    public float getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getTime() {
        return time;
    }
}
