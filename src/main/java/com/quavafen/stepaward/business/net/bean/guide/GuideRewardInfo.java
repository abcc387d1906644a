/*
 * Plain data for the new-user reward; MainActivity turns extras into a JSONObject for the reward
 * dialogs.
 */
package com.quavafen.stepaward.business.net.bean.guide;

import java.util.Map;

/** The new-user reward the api server offers: its type and the values its dialog shows. */
public class GuideRewardInfo {
    public String type;
    public Map<String, Object> extras;

    public String getType() {
        return type;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
