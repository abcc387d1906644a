/*
 * Plain data from the response; num is 0 and popUps false when the server leaves them out.
 */
package com.quavafen.stepaward.business.net.bean.abtest;

/** The "mine" tab's interstitial A/B setting: on or off, every how many visits. */
public class ABTestMyViewPopUpsInfo {
    public boolean popUps;
    public int num;

    public boolean isPopUps() {
        return popUps;
    }

    public int getNum() {
        return num;
    }
}
