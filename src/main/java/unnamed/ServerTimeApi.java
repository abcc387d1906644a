/*
 * One asynchronous request whose answer NetworkClient parses as a Long; nothing is cached, so each
 * call asks the server again.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

/** The api server's time (ms), which a withdraw request carries. */
public class ServerTimeApi {

    public static void getServerTime(IResponse<Long> callback) {
        NetworkClient.request(ApiEndpoints.TimeStampApi.stepTimeStamp, null, Long.class, callback);
    }
}
