/*
 * Plain data for the exit-dialog setting. AbConfigManager reads it and treats it as on only when
 * enabled is true and the activity part is present.
 */
package com.quavafen.stepaward.business.net.bean;

/**
 * The exit dialog's A/B setting from the api server: whether it is on, and the retain activity it offers.
 */
public class ExitDialogConfigBean {
    private boolean enabled;
    /**
     * Null when the server sends none; AbConfigManager then reports the setting as off and returns
     * no activity.
     */
    private RetainActivitiesConfigBean retainActivitiesConfig;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return retainActivitiesConfig;
    }

    public void setRetainActivitiesConfig(RetainActivitiesConfigBean retainActivitiesConfig) {
        this.retainActivitiesConfig = retainActivitiesConfig;
    }

    /** The activity offered to a user about to leave: its icon, title, text and launch command. */
    public static class RetainActivitiesConfigBean {
        /**
         * Each of these four fields is null when the server leaves it out, and nothing in this
         * class checks them.
         */
        private String imgUrl;
        private String jumpTitle;
        private String jumpContent;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
