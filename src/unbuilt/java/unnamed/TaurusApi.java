/*
 * Static helpers, each of which builds one request from a fixed service path through UrlBuilder
 * and RequestFactory and hands the asynchronous result to the given IResponse. Nothing is returned
 * or stored.
 */
package unnamed;

import com.obraren.sociallib.bean.TaurusAnswerPutBean;
import com.obraren.sociallib.bean.TaurusCircleAnswerBean;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UrlBuilder;
import com.obraren.tool.network.response.IResponse;

public class TaurusApi {

    public TaurusApi() {
    }

    /**
     * 获取问卷tab
     */
    public static void fetchTabName(IResponse<String> response) {
        RequestFactory.create(UrlBuilder.buildUrl("currency-service-api/api/userTopic/getTabName")).execute(response);
    }

    /**
     * 获取问卷答案列表
     */
    public static void fetchAnswerList(int titleId, int chooseOption, IResponse<TaurusAnswerPutBean> response) {
        // Both ints are sent as request parameters, chooseOption first and then titleId, with no
        // range checks here.
        RequestFactory.create(UrlBuilder.buildUrl("tool-step-service/api/answer/selectlist")).addParam("chooseOption", chooseOption).addParam("titleId", titleId).execute(response);
    }

    /**
     * 获取圈子答案列表
     */
    public static void fetchIndexAnswer(IResponse<TaurusCircleAnswerBean> response) {
        RequestFactory.create(UrlBuilder.buildUrl("tool-step-service/api/answer/indexAnswer")).execute(response);
    }
}
