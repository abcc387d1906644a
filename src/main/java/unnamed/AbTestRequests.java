/*
 * Wraps one network call that fetches the mine tab's pop-up A/B setting.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/** A/B settings from the api server. */
public class AbTestRequests {

    /** The "mine" tab's interstitial setting. */
    public static void getMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        // Sends no body and has the answer parsed into ABTestMyViewPopUpsInfo before it reaches
        // the callback.
        NetworkClient.request("tool-step-service/api/abtest/myViewPopUps", null, ABTestMyViewPopUpsInfo.class, callback);
    }
}
