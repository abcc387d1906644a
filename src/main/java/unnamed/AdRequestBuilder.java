/*
 * Fluent builder that collects request fields, where each setter stores one value and returns the
 * same builder for chaining. build hands the builder itself to a new DeviceInfoPayload, which
 * reads the package-private fields directly.
 */
package unnamed;

import java.util.List;

public class AdRequestBuilder {
    long endTime;
    long startTime;
    String token;
    String channel;
    List items;
    String source;
    String title;
    String bizId;
    String userId;
    String category;
    String description;
    /**
     * No setter in this class changes latitude or longitude, so they stay 0.0 unless other code in
     * the package writes the fields.
     */
    double latitude;
    double longitude;

    /**
     * Defaults are empty strings, zero times and coordinates, and null items, so a payload built
     * without setters carries exactly these values.
     */
    public AdRequestBuilder() {
        this.bizId = "";
        this.userId = "";
        this.token = "";
        this.channel = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.source = "";
        this.category = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.title = "";
        this.description = "";
        this.items = null;
    }

    public AdRequestBuilder setBizId(final String bizId) {
        this.bizId = bizId;
        return this;
    }

    public AdRequestBuilder setUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    public AdRequestBuilder setEndTime(final long endTime) {
        this.endTime = endTime;
        return this;
    }

    public AdRequestBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }

    /**
     * Each call constructs a new DeviceInfoPayload from this builder. Setters do no validation, so
     * null strings pass through unchanged.
     */
    public DeviceInfoPayload build() {
        return new DeviceInfoPayload(this);
    }

    public AdRequestBuilder setChannel(final String channel) {
        this.channel = channel;
        return this;
    }

    public AdRequestBuilder setDescription(final String description) {
        this.description = description;
        return this;
    }

    public AdRequestBuilder setStartTime(final long startTime) {
        this.startTime = startTime;
        return this;
    }

    public AdRequestBuilder setCategory(final String category) {
        this.category = category;
        return this;
    }

    public AdRequestBuilder setToken(final String token) {
        this.token = token;
        return this;
    }

    /**
     * The list is stored by reference rather than copied, and it is untyped.
     */
    public AdRequestBuilder setItems(final List items) {
        this.items = items;
        return this;
    }

    public AdRequestBuilder setSource(final String source) {
        this.source = source;
        return this;
    }
}
