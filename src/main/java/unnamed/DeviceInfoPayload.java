/*
 * Copies a fixed set of values from an AdRequestBuilder into final fields and turns them into a
 * flat JSONObject with short keys when asked. It also builds a JSON array from the builder's item
 * list. The constructor reads each builder field once, so later changes to the builder only reach
 * this object through the shared list reference. toJson sends each value through putIfPresent,
 * which drops nulls, empty strings and values that org.json rejects, so the result can hold any
 * subset of the keys.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoPayload {

    private final String manufacturer;
    private final String imei;
    private final String androidId;
    private final String osVersion;
    private final double longitude;
    private final double latitude;
    private final String appMarket;
    private final String appSource;
    private final long appStartTime;
    private final long appDuration;
    private final String deviceSerial;
    private final String deviceModel;
    private final List deviceList;

    DeviceInfoPayload(AdRequestBuilder builder) {
        manufacturer = builder.bizId;
        imei = builder.userId;
        androidId = builder.token;
        osVersion = builder.channel;
        longitude = builder.longitude;
        latitude = builder.latitude;
        appMarket = builder.source;
        appSource = builder.category;
        appStartTime = builder.startTime;
        appDuration = builder.endTime;
        deviceSerial = builder.title;
        deviceModel = builder.description;
        deviceList = builder.items;
    }

    /**
     * Leaves the key out instead of failing: a null value, an empty string or a JSONException from
     * put all return without writing. A NaN or infinite double is one case that makes put throw.
     */
    private void putIfPresent(JSONObject json, String key, Object value) {
        if (json == null || value == null) {
            return;
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException exception) {
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        putIfPresent(json, "m", manufacturer);
        putIfPresent(json, "i", imei);
        putIfPresent(json, "a", androidId);
        putIfPresent(json, "o", osVersion);
        putIfPresent(json, "lg", longitude);
        putIfPresent(json, "lt", latitude);
        putIfPresent(json, "am", appMarket);
        putIfPresent(json, "as", appSource);
        putIfPresent(json, "ast", appStartTime);
        putIfPresent(json, "ad", appDuration);
        putIfPresent(json, "ds", deviceSerial);
        putIfPresent(json, "dm", deviceModel);
        // The array is always added, even when empty, because putIfPresent only skips empty
        // strings. Every list element must be a String, or the cast throws ClassCastException.
        JSONArray deviceArray = new JSONArray();
        for (Object item : deviceList) {
            deviceArray.put((String) item);
        }
        putIfPresent(json, "devices", deviceArray);
        return json;
    }
}
