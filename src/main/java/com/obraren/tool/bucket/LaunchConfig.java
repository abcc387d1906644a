/*
 * Carries the launch settings for the tool: the main and launch activity classes, two notification
 * configs, an ad predicate and callback, several flags and many display strings. Instances come
 * from the nested LaunchConfigBuilder, whose build() copies the builder's fields across, sets the
 * process-wide debug and log switches from the builder's logEnabled, and substitutes
 * defaultHeadline when headline is empty. ToolManager.init keeps the built object in a static
 * field, so every caller of ToolManager.getConfig reads that one instance. After build, only tag,
 * callback and duration can still change, through their setters.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elravo.keeplivedemo.NotificationConfig;
import com.zensaza.app.StringCipher;
import com.obraren.tool.utils.BuildFlags;
import com.obraren.tool.utils.ToolLogUtils;

import java.util.List;

import unnamed.ActivityPredicate;
import unnamed.AdConfigBean;

/**
 * No constructor is declared, so the implicit one runs the field initializers below. build() then
 * overwrites every field except tipText, prefix, bannerText, shareText and skipText, which keep
 * their initializer values.
 */
public class LaunchConfig {

    /**
     * mainClass and launchClass are marked non-null, but build() copies the builder's values
     * without a check, so either stays null if setMainClass or setLaunchClass was never called.
     */
    @NonNull
    private Class<?> mainClass;
    @NonNull
    private Class<?> launchClass;
    /**
     * Holds the very list passed to setExcludedClasses, not a copy, so later changes to that list
     * show through getExcludedClasses; it is null if the setter was never called.
     */
    private List<Class<?>> excludedClasses;
    private NotificationConfig notificationConfig;
    private String deepLink;
    private net.keep.NotificationConfig secondaryNotificationConfig;
    /**
     * Holds an opaque caller value; this class stores and returns it but never reads it.
     */
    private Object tag;
    private ActivityPredicate adConfig;
    private AdConfigBean callback;
    /**
     * The builder starts autoDismiss at true, and build() copies it, so a built config reports
     * true unless setAutoDismiss(false) was called; this field's own false default is overwritten.
     */
    private boolean autoDismiss;
    private boolean logEnabled;
    private boolean showLoading;
    /**
     * Defaults to empty here and in the builder; setSource stores the caller's string as given, so
     * it is non-null only if callers pass non-null.
     */
    @NonNull
    private String source = "";
    /**
     * The builder starts priority at 1, and build() copies it, so a built config reports 1 unless
     * setPriority was called; this field's own 0 is overwritten by build().
     */
    private int priority;
    private String referrer;
    private boolean fullScreen;

    private int duration;
    private boolean showBanner;
    private boolean canSkip;
    private String appName;
    /**
     * Starts null here, but the builder initializes its own channel through StringCipher.decrypt,
     * so a built config holds that builder value unless setChannel was called.
     */
    private String channel;

    public String getTitle() {
        return title;
    }

    /**
     * The string fields from here on start empty or as a StringCipher.decrypt result; for each
     * field the builder shares, it uses the same initializer, and build() replaces these values
     * with the builder's.
     */
    private String defaultHeadline = "";
    private String confirmText = StringCipher.decrypt("");
    private String coverUrl = "";
    private String description = "";
    private String cancelText = "";
    private String title = "";
    private int style = 0;
    private String message = "";
    private String negativeText = "";
    private String hint = "";
    private String content = "";
    private String footer = "";
    private String label = "";
    private String iconName = "";
    private String positiveText = "";
    private String tip = StringCipher.decrypt("");
    private String subtitle = StringCipher.decrypt("");
    private String headline = "";
    private String linkUrl = StringCipher.decrypt("");
    private String iconUrl = StringCipher.decrypt("");
    /**
     * caption, targetUrl and summaryText have no initializer in either class, so their getters
     * return null unless the matching builder setter was called.
     */
    private String caption;
    private String targetUrl;
    /**
     * tipText, like prefix, bannerText, shareText and skipText, has no builder counterpart and no
     * setter, and build() never assigns it, so its getter always returns this initializer's
     * result.
     */
    private String tipText = StringCipher.decrypt("");
    private String summaryText;
    private String prefix = StringCipher.decrypt("");

    private String bannerText = StringCipher.decrypt("");
    private String shareText = StringCipher.decrypt("");
    private String skipText = StringCipher.decrypt("");

    /**
     * This is one of three setters left on the built object, with setCallback and setDuration.
     * ToolManager shares a single instance, so a change here is seen by every later getConfig
     * caller.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getContent() {
        return content;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getLabel() {
        return label;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Returns the builder's headline, or defaultHeadline when the builder's headline was null or
     * empty at build time.
     */
    public String getHeadline() {
        return headline;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public String getChannel() {
        return channel;
    }

    public String getIconName() {
        return iconName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public net.keep.NotificationConfig getSecondaryNotificationConfig() {
        return secondaryNotificationConfig;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public String getSkipText() {
        return skipText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFooter() {
        return footer;
    }

    public String getReferrer() {
        return referrer;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getTip() {
        return tip;
    }

    public String getAppName() {
        return appName;
    }

    public String getTipText() {
        return tipText;
    }

    public int getDuration() {
        return duration;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Replaces the callback after build. Code that already fetched the old one through getCallback
     * keeps that old reference.
     */
    public void setCallback(AdConfigBean callback){
        this.callback = callback;
    }

    @NonNull
    public String getSource() {
        return source;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public Object getTag() {
        return tag;
    }

    public String getDefaultHeadline() {
        return defaultHeadline;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * May be null; build() does not require setMainClass to have been called.
     */
    public Class<?> getMainClass() {
        return mainClass;
    }

    /**
     * Returns the shared list itself, not a copy, or null if none was set.
     */
    public List<Class<?>> getExcludedClasses() {
        return excludedClasses;
    }

    public ActivityPredicate getAdConfig() {
        return adConfig;
    }

    public Class<?> getLaunchClass() {
        return launchClass;
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Overwrites the value copied from the builder; getDuration returns whichever was set last.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public String getShareText() {
        return shareText;
    }

    public AdConfigBean getCallback() {
        return callback;
    }

    /**
     * A mutable, fluent builder: each setter stores its argument unchanged and returns this for
     * chaining, with no validation. build() can be called more than once, and each call creates a
     * new LaunchConfig whose object references, such as the excluded-classes list, are shared with
     * the builder.
     */
    public static final class LaunchConfigBuilder {
        @NonNull
        private Class<?> mainClass;
        @NonNull
        private Class<?> launchClass;
        private List<Class<?>> excludedClasses;
        private NotificationConfig notificationConfig;
        private String deepLink;
        private net.keep.NotificationConfig secondaryNotificationConfig;
        private boolean showLoading;
        private String referrer;
        private boolean fullScreen;
        private int duration;
        private Object tag;
        /**
         * Unlike LaunchConfig's own defaults, priority starts at 1 here, so a built config reports
         * 1 unless setPriority is called.
         */
        private int priority = 1;
        private ActivityPredicate adConfig;
        private boolean showBanner;
        private AdConfigBean callback;
        /**
         * Starts true here, unlike the false default on LaunchConfig.
         */
        private boolean autoDismiss = true;
        private boolean logEnabled;
        private String appName;
        private String targetUrl;
        private String caption;
        private String defaultHeadline = "";
        private String confirmText = StringCipher.decrypt("");
        private String coverUrl = "";
        private String description = "";
        private String cancelText = "";
        private String title = "";
        private int style = 0;
        private String message = "";
        private String negativeText = "";
        private String hint = "";
        private String content = "";
        private String footer = "";
        private String label = "";
        private String iconName = "";
        private String positiveText = "";
        private String tip = StringCipher.decrypt("");
        private String subtitle = StringCipher.decrypt("");
        private String headline = "";
        private String linkUrl = StringCipher.decrypt("");
        private String iconUrl = StringCipher.decrypt("");
        /**
         * Only the builder initializes channel; the LaunchConfig field starts null and takes this
         * value in build().
         */
        private String channel = StringCipher.decrypt("");
        private boolean canSkip = false;
        @NonNull
        private String source = "";
        /**
         * summaryText, caption and targetUrl stay null unless set, and build() passes that null
         * through.
         */
        private String summaryText;

        /**
         * Lets a chain start with create() and end with build(); it is the same as calling the
         * no-argument constructor.
         */
        public static LaunchConfigBuilder create() {
            return new LaunchConfigBuilder();
        }

        public LaunchConfigBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public LaunchConfigBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LaunchConfigBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public LaunchConfigBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public LaunchConfigBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * build() copies launchClass without a null check, so skipping this call leaves
         * getLaunchClass returning null.
         */
        public LaunchConfigBuilder setLaunchClass(@NonNull Class<?> launchClass) {
            this.launchClass = launchClass;
            return this;
        }

        /**
         * As with setLaunchClass, nothing stops build() from running without this call, which
         * leaves mainClass null.
         */
        public LaunchConfigBuilder setMainClass(@NonNull Class<?> mainClass) {
            this.mainClass = mainClass;
            return this;
        }

        public LaunchConfigBuilder setAdConfig(ActivityPredicate adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public LaunchConfigBuilder setCallback(AdConfigBean callback) {
            this.callback = callback;
            return this;
        }

        public LaunchConfigBuilder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        /**
         * Stored by reference, not copied; mutating the list afterwards also changes what every
         * config built from this builder returns. The field stays null if this is never called.
         */
        public LaunchConfigBuilder setExcludedClasses(@NonNull List<Class<?>> excludedClasses) {
            this.excludedClasses = excludedClasses;
            return this;
        }

        public LaunchConfigBuilder setNotificationConfig(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public LaunchConfigBuilder setCanSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public LaunchConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Besides being copied, this flag sets the process-wide debug and log switches, but only
         * when build() runs, not when this setter is called.
         */
        public LaunchConfigBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public LaunchConfigBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public LaunchConfigBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public LaunchConfigBuilder setSummaryText(String summaryText) {
            this.summaryText = summaryText;
            return this;
        }

        public LaunchConfigBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public LaunchConfigBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public LaunchConfigBuilder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public LaunchConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public LaunchConfigBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public LaunchConfigBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public LaunchConfigBuilder setShowBanner(boolean showBanner) {
            this.showBanner = showBanner;
            return this;
        }

        public LaunchConfigBuilder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public LaunchConfigBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        /**
         * Passing null or an empty string makes build() use defaultHeadline instead.
         */
        public LaunchConfigBuilder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public LaunchConfigBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public LaunchConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public LaunchConfigBuilder setSecondaryNotificationConfig(net.keep.NotificationConfig secondaryNotificationConfig) {
            this.secondaryNotificationConfig = secondaryNotificationConfig;
            return this;
        }

        public LaunchConfigBuilder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public LaunchConfigBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public LaunchConfigBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public LaunchConfigBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LaunchConfigBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public LaunchConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LaunchConfigBuilder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public LaunchConfigBuilder setIconName(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public LaunchConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public LaunchConfigBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public LaunchConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The argument is marked non-null but not checked, so a null passed here reaches getSource
         * unchanged.
         */
        public LaunchConfigBuilder setSource(@NonNull String source) {
            this.source = source;
            return this;
        }

        /**
         * Read only when headline is null or empty at build time; otherwise it is copied but not
         * used as the headline.
         */
        public LaunchConfigBuilder setDefaultHeadline(String defaultHeadline) {
            this.defaultHeadline = defaultHeadline;
            return this;
        }

        /**
         * Creates a fresh LaunchConfig, copies the builder's fields, applies the global flags,
         * then the headline fallback. Two calls give two separate configs, but both set the global
         * flags, so the last call decides them.
         */
        public LaunchConfig build() {
            LaunchConfig launchConfig = new LaunchConfig();
            launchConfig.title = this.title;
            launchConfig.message = this.message;
            launchConfig.positiveText = this.positiveText;
            launchConfig.defaultHeadline = this.defaultHeadline;
            launchConfig.iconUrl = this.iconUrl;
            launchConfig.tip = this.tip;
            launchConfig.label = this.label;
            launchConfig.iconName = this.iconName;
            launchConfig.confirmText = this.confirmText;
            launchConfig.negativeText = this.negativeText;
            launchConfig.cancelText = this.cancelText;
            launchConfig.content = this.content;
            launchConfig.linkUrl = this.linkUrl;
            launchConfig.subtitle = this.subtitle;
            launchConfig.headline = this.headline;
            launchConfig.footer = this.footer;
            launchConfig.description = this.description;
            launchConfig.hint = this.hint;
            launchConfig.coverUrl = this.coverUrl;
            launchConfig.style = this.style;
            launchConfig.logEnabled = this.logEnabled;
            launchConfig.priority = this.priority;
            launchConfig.secondaryNotificationConfig = this.secondaryNotificationConfig;
            launchConfig.notificationConfig = this.notificationConfig;
            launchConfig.autoDismiss = this.autoDismiss;
            launchConfig.appName = this.appName;
            launchConfig.channel = this.channel;
            launchConfig.referrer = this.referrer;
            launchConfig.showBanner = this.showBanner;
            launchConfig.callback = this.callback;
            launchConfig.mainClass = this.mainClass;
            launchConfig.launchClass = this.launchClass;
            launchConfig.source = this.source;
            launchConfig.duration = this.duration;
            launchConfig.tag = this.tag;
            launchConfig.excludedClasses = this.excludedClasses;
            launchConfig.caption = this.caption;
            launchConfig.targetUrl = this.targetUrl;
            launchConfig.canSkip = this.canSkip;
            launchConfig.fullScreen = this.fullScreen;
            launchConfig.adConfig = this.adConfig;
            // These last three copies read the builder's fields without this., which names the
            // same fields.
            launchConfig.deepLink = deepLink;
            launchConfig.summaryText = summaryText;
            launchConfig.showLoading = showLoading;
            // Sets global state: BuildFlags.isDebug(), which ToolManager.init later checks,
            // reflects the logEnabled of whichever config was built most recently, even if a
            // different config is passed to init.
            BuildFlags.setDebug(logEnabled);
            ToolLogUtils.setLogEnabled(logEnabled);
            // TextUtils.isEmpty treats null and "" alike. Example: if headline was never set, it
            // stays "", and with defaultHeadline "Welcome" the built headline becomes "Welcome".
            // With setHeadline("Sale") it stays "Sale". If both are empty, the result is "".
            if (TextUtils.isEmpty(headline)) {
                launchConfig.headline = defaultHeadline;
            }
            return launchConfig;
        }
    }
}
