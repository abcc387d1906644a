/*
 * Builds a text snapshot of Wi-Fi. If Wi-Fi is enabled, it starts with the connected network's
 * SSID and BSSID, ending with "|". Then come up to five scan results, ordered by
 * scanResultComparator, as "SSID,BSSID,level" separated by ";". Any error is swallowed and the
 * partial string is returned.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.xiaomi.xmpush.thrift.d;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * wifi信息收集
 */
public class WifiInfoCollector extends InfoCollectJob {

	@Override
	public int getJobId() {
		return 8;
	}

	@Override
	public d getCollectionType() {
		return d.WIFI;
	}

	public WifiInfoCollector(Context context, int threadPriority) {
		super(context, threadPriority);
	}

	@Override
	public String collectInfo() {
		StringBuilder builder = new StringBuilder();
		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (manager.isWifiEnabled()) {
				WifiInfo wifiInfo = manager.getConnectionInfo();
				if (wifiInfo != null) {
					builder.append(wifiInfo.getSSID());
					builder.append(",");
					builder.append(wifiInfo.getBSSID());
					builder.append("|");
				}
			}

			// Scan results are read even when Wi-Fi is disabled, so that case can still return
			// networks.
			List<ScanResult> list = manager.getScanResults();

			if (CollectionUtils.isEmpty(list)) {
				return builder.toString();
			}

			// Sorts the returned list in place before taking its first five entries.
			Collections.sort(list, scanResultComparator);
			final int MAX_SIZE = 5;
			for (int i = 0; i < Math.min(MAX_SIZE, list.size()); i++) {
				ScanResult scanResult = list.get(i);
				// A separator goes before every entry but the first. For example:
				// "a,b|x,y,-50;z,w,-70". A null entry leaves an empty slot between separators.
				if (i > 0) {
					builder.append(";");
				}

				if (scanResult != null) {
					builder.append(scanResult.SSID);
					builder.append(",");
					builder.append(scanResult.BSSID);
					builder.append(",");
					builder.append(scanResult.level);
				}
			}
		} catch (Throwable t) {
		}

		return builder.toString();
	}

	/**
	 * Created along with the collector and passed this collector.
	 */
	private Comparator<ScanResult> scanResultComparator = new ScanResultComparator(this);

}
