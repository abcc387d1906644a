/*
 * Both methods build a NetworkClient for a URL resolved by NetworkConfig from a decrypted string.
 * They send the request and deliver an Integer result to the given IResponse; their bodies are
 * identical.
 */
package unnamed;

import com.zensaza.app.StringCipher;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.response.IResponse;

public class ResponseRequester {

	/**
	 * @param response Integer类型
	 */
	public static void fetchInteger(IResponse<Integer> response) {
		NetworkClient.forUrl(NetworkConfig.resolveUrl(StringCipher.decrypt(""))).request(response);
	}

	/**
	 * @param response Integer类型
	 */
	public static void fetchIntegerCompat(IResponse<Integer> response) {
		NetworkClient.forUrl(NetworkConfig.resolveUrl(StringCipher.decrypt(""))).request(response);
	}
}
