/*
 * Every call here is a static one-liner. It hands a path from ApiEndpoints, optional params and
 * the expected result type to NetworkClient.request, which answers asynchronously through the
 * caller's IResponse. No state is kept between calls, so they can be made in any order.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.Collections;
import java.util.List;

/** The main screen's requests to the api server: tabs, coin count, Kuaishou media flag, guide reward, calendar. */
public class MainApi {

    public interface MainApiCallback {
        void onComplete();
    }

    public static void getTabs(IResponse<List<MainTabBean>> callback) {
        // The anonymous TypeReference subclass keeps the List<MainTabBean> element type, which a
        // plain class literal would erase, so the answer can be parsed into a typed list.
        NetworkClient.request(ApiEndpoints.CalendarApi.tab, null, new TypeReference<List<MainTabBean>>() {}.getType(), callback);
    }

    public static void getCoinCount(IResponse<Integer> callback) {
        NetworkClient.request(ApiEndpoints.CalendarApi.index, null, Integer.class, callback);
    }

    public static void requestKuaishouMedia(int type, IResponse<KuaishouMediaBean> callback) {
        // The type goes into the path as a query string. For example, type 2 appends "?type=2",
        // and an int needs no encoding.
        NetworkClient.request(ApiEndpoints.CalendarApi.kuaishouMedia + "?type=" + type, null, KuaishouMediaBean.class, callback);
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        NetworkClient.request(ApiEndpoints.CalendarApi.newUserCoin, null, GuideRewardInfo.class, callback);
    }

    public static void getCalendar(IResponse<CalendarResponse> callback) {
        NetworkClient.request(ApiEndpoints.CalendarApi.getCalendar, null, CalendarResponse.class, callback);
    }

    /** Tells the api server that the user now has the calendar reminders. */
    public static void reportCalendar(IResponse<CalendarResponse> callback) {
        // Unlike the fetches above, this sends an empty map as its params rather than null, and
        // the answer is parsed as a CalendarResponse.
        NetworkClient.request(ApiEndpoints.CalendarApi.markCalendar, Collections.emptyMap(), CalendarResponse.class, callback);
    }
}
