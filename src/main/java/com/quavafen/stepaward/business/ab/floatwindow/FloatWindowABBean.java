/*
 * Plain data filled from the float-window A/B response; the fields are public and are also read
 * through the getters.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

/** The float window's A/B setting: whether the float window may show, and its times. */
public class FloatWindowABBean {
    public boolean show;
    public int times;

    public boolean isShow() {
        return show;
    }

    public int getTimes() {
        return times;
    }
}
