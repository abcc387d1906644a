/*
 * Thin static wrappers over NetworkClient.request. Each one pairs an endpoint from
 * ApiEndpoints.UserApi with the bean class the answer is parsed into. Results arrive only through
 * the IResponse callback, and nothing is returned directly.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The account's requests to the api server: user info, withdraw config and withdraw. */
public class AccountApi {

    public static void fetchUserInfo(IResponse<UserInfo> callback) {
        // Sends a null body and expects a UserInfo answer.
        NetworkClient.request(ApiEndpoints.UserApi.myInfo, null, UserInfo.class, callback);
    }

    public static void fetchWithdrawConfig(IResponse<WithdrawConfig> callback) {
        NetworkClient.request(ApiEndpoints.UserApi.withdrawPage, null, WithdrawConfig.class, callback);
    }

    /** @param body the signed withdraw request (SceneAdSdk.signRequestBody) */
    public static void withdraw(Object body, IResponse<RespWithdraw> callback) {
        // Unlike the two fetches, this call sends a body, and it is passed on untouched. Preparing
        // it is the caller's job.
        NetworkClient.request(ApiEndpoints.UserApi.createWithdraw, body, RespWithdraw.class, callback);
    }
}
