/*
 * Network controller that posts the device's web and HTTP user-agent strings to an SDK endpoint.
 * getUrl joins the host, the getFunName path and a function name. requestUserAgent builds a JSON
 * body from whichever user agents are non-empty and sends it as a POST through SecurityNetRequest,
 * passing results to the caller's listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UserAgentController extends BaseNetController {

	public UserAgentController(Context context) {
		super(context);
	}

	@Override
	protected String getFunName() {
		return StringCipher.decrypt("");
	}

	@Override
	protected String getUrl(String function) {
		return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), function);
	}

	/**
	 * 上传用户信息给服务端
	 */
	public void requestUserAgent(final Response.Listener<JSONObject> listener, final Response.ErrorListener errListener) {
		String url = getUrl(StringCipher.decrypt(""));
		try {
			JSONObject param = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            // Empty user agents are left out. If both are empty, an empty JSON object is still
            // sent.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                // The single-argument URLEncoder.encode uses the platform default charset.
                param.put(StringCipher.decrypt(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                param.put(StringCipher.decrypt(""), URLEncoder.encode(userAgentHttp));
            }

			SecurityNetRequest mSecurityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
					.Url(url)
					.Json(param)
					.Success(listener)
					.Fail(errListener)
					.Method(Request.Method.POST)
					.build();
			mSecurityNetRequest.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
