/*
 * Builds statistics events and turns each into one JSONObject for upload. create fills a new event
 * whose timestamp and debug block are set at construction. forAd takes the ad fields, the extras
 * and the event id from an AdEventData and leaves user info null. toJson wraps the stored blocks
 * together with the shared app info from SdkInfo. JSON errors are swallowed throughout, so a
 * failing put only leaves the remaining keys out.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计事件
 */
public final class StatsEvent {

    private String eventId;
    private String eventType;
    /**
     * Milliseconds since the epoch as a string, taken when the object is constructed, not when
     * toJson runs.
     */
    private String eventTime = System.currentTimeMillis() + "";
    private JSONObject eventInfo;
    private JSONObject eventExt;
    private JSONObject userInfo;
    private JSONObject debugInfo;

    private StatsEvent() {
        debugInfo = buildDebugInfo();
    }

    public static StatsEvent create(String eventId, String eventType,
                                    JSONObject sdkInfo, JSONObject extraMap, JSONObject userInfo) {
        StatsEvent event = new StatsEvent();

        event.eventId = eventId;
        event.eventType = eventType;
        event.eventInfo = sdkInfo;
        event.eventExt = extraMap;
        event.userInfo = userInfo;

        return event;
    }

    /**
     * Per-event extras are written first and the global ExtraParams second, so on a shared key the
     * global value wins. Each loop has its own catch, so an error in the first loop still lets the
     * second run, though entries after the failing one are lost.
     */
    private static JSONObject buildExtraMap(AdEventData data) {
        Map<String, Object> extras = data.getExtras();

        Map map = ExtraParams.getParams();
        JSONObject extra = new JSONObject();

        try {
            if (extras != null && extras.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = extras.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable err) {
        }

        try {
            if (map != null && map.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable err) {
        }
        return extra;
    }


    private JSONObject buildDebugInfo() {
        JSONObject info = new JSONObject();
        try {
            // A failure on any put skips the rest, so debug_info may hold only the keys written
            // before it.
            info.put("is_debug", AppContextProvider.isDebug() ? 1 : 0);
            info.put("self_aid", AidConfig.selfAid);
            info.put("host_aid", com.bytedance.applog.u172c.ᶂ());
        } catch (Throwable e) {
        }
        return info;
    }

    public static StatsEvent forAd(AdEventData data) {
        return create(data.getEventId(), "ad", buildAdInfo(data), buildExtraMap(data), null);
    }

    private static JSONObject buildAdInfo(AdEventData data) {
        JSONObject info = new JSONObject();
        try {
            info.put("statisticssdk_ad_id", data.getAdId());
            info.put("ad_placement_id", data.getPlacementId());
            // A null operate, adn, union type or first channel is replaced by an empty string so
            // the key stays present. The other getters go in as they are returned.
            info.put("ad_operate", data.getOperate() == null ? "" : data.getOperate());
            info.put("ad_type", data.getAdType());
            info.put("ad_resource_type", data.getResourceType());
            info.put("ad_adn", data.getAdn() == null ? "" : data.getAdn());
            // if_price has three values: null gives an empty string, true gives 1 and false gives
            // 0.
            info.put("if_price", data.getIfPrice() == null ? "" : data.getIfPrice() ? 1 : 0);
            info.put("ad_price", data.getPrice());
            info.put("ad_union_type", data.getUnionType() == null ? "" : data.getUnionType());
            info.put("ad_third_sdk_version", data.getThirdSdkVersion());
            info.put("statisticssdk_first_channel", data.getFirstChannel() == null ? "" : data.getFirstChannel());
            info.put("statisticssdk_second_channel", data.getSecondChannel());

        } catch (Exception e) {

        }

        // The ad block is logged each time it is built, before it is attached to the event.
        AdStatsLog.logStats("UROIStatsSdk", "onAdEvent", info);
        return info;
    }


    public JSONObject toJson() {
        JSONObject info = new JSONObject();

        try {
            info.put("event_id_cp", this.eventId);
            info.put("event_type", this.eventType);
            info.put("event_info", eventInfo);
            info.put("event_ext", eventExt);
            // org.json removes a key when put is given null, so events from forAd, whose user info
            // is null, carry no user_info key.
            info.put("user_info", userInfo);
            info.put("event_time", eventTime);
            info.put("debug_info", debugInfo);
            info.put("app_info", SdkInfo.getInfo());
        } catch (Throwable e) {

        }

        return info;
    }

}
