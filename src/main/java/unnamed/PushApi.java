/*
 * Three static calls go to NetworkClient.request with PushApiPaths. One fetches a String, one
 * posts a value under the single param name "config", and one fetches today's server-held steps as
 * an Integer.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import java.util.Collections;

/**
 * The step sync requests (PushConstants.PushApiPaths): the key to seal today's steps with, the sealed steps, and the
 * steps the server holds for today.
 */
public class PushApi {

    public static void requestConfig(IResponse<String> callback) {
        NetworkClient.request(PushConstants.PushApiPaths.checkCsPath, null, String.class, callback);
    }

    public static void submitConfig(String config, IResponse<JSONObject> callback) {
        // singletonMap builds an immutable one-entry map, so "config" is the only field sent.
        NetworkClient.request(PushConstants.PushApiPaths.pushIdPostPath, Collections.singletonMap("config", config),
                JSONObject.class, callback);
    }

    public static void requestStepCount(IResponse<Integer> callback) {
        NetworkClient.request(PushConstants.PushApiPaths.pushIdPath, null, Integer.class, callback);
    }
}
