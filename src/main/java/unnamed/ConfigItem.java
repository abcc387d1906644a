/*
 * One app of the install guide. It is filled through package-private setters and read through
 * public getters whose names differ from the setters', and the setters fix how the two sets of
 * names map onto each other.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;

/**
 * One app of the install guide's config: ConfigNetController fills it under the config's names, the guide reads it
 * under its own.
 */
public final class ConfigItem implements InsideGuideDetail {

    private String packageName;
    private String url;
    private String eventSource;
    private String eventName;
    private String bannerUrl;
    private String eventId;
    private String defaultValue;
    private String localPath;

    /**
     * The config's key is stored as the app's package name.
     */
    void setKey(String key) {
        packageName = key;
    }

    /**
     * The config's value becomes the APK download url that getUrl returns.
     */
    void setValue(String value) {
        url = value;
    }

    /**
     * The type is stored as the event source.
     */
    void setType(String type) {
        eventSource = type;
    }

    /**
     * The name is stored as the event name.
     */
    void setName(String name) {
        eventName = name;
    }

    /**
     * The description holds the banner image url that getBannerUrl returns.
     */
    void setDescription(String description) {
        bannerUrl = description;
    }

    /**
     * The extra field carries the event id that getEventId returns.
     */
    void setExtra(String extra) {
        eventId = extra;
    }

    void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Where the app's APK is downloaded from. */
    public String getUrl() {
        return url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /** Where the APK is downloaded to. */
    public String getLocalPath() {
        return localPath;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventSource() {
        return eventSource;
    }
}
