/*
 * setReceiveNormalMsg records the flag and then calls the inherited ԥ. The overridden ᜬ callback
 * applies the flag through HuaweiPush on a new thread when the client is present and passes the ᨨ
 * check. Otherwise it logs that the client is not connected.
 */
package unnamed;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * 针对HMS的推送开关设置
 */
public class HmsPushToggle extends com.huawei.android.hms.agent.common.u57d {

	/**
	 * 是否接收普通消息
	 */
	boolean receiveNormalMsg;

	/**
	 * 设置是否要消息接收
	 */
	public void setReceiveNormalMsg(boolean receiveNormalMsg) {
		this.receiveNormalMsg = receiveNormalMsg;
		ԥ();
	}

	@Override
	public void ᜬ(final int rst, final HuaweiApiClient client) {
		new Thread() {
			@Override
			public void run() {
				if (client != null && com.huawei.android.hms.agent.common.u525.ᜬ.ᨨ(client)) {
					HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client, receiveNormalMsg);
				} else {
					com.huawei.android.hms.agent.common.u123f.ս("client not connted");
				}
			}
		}.start();
	}
}
