package com.quavafen.stepaward.business.ab.floatwindow;

/** The float window's A/B setting: whether the float window may show. */
public class FloatWindowABBean {
    public boolean show;

    public boolean isShow() {
        return show;
    }
}
