package unnamed;

import android.content.Context;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器工厂
 *
 *
 */
public class SigmobAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String param) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;

        if (sourceType.equals(StringCipher.decrypt(""))) {
            if (adType == 1) {
                AdLoader adLoader = new TypeOneAdLoader(context, adSource, configItem, adListener, params, param);
                return adLoader;
            } else if (adType == 2) {
                AdLoader adLoader = new SigmobRewardVideoWorker(context, adSource, configItem, adListener, params, param);
                return adLoader;
            } else if (adType == 3) {
                AdLoader adLoader = new SigmobInterstitialAdWorker(context, adSource, configItem, adListener, params,param);
                return adLoader;
            } else if (adType == 4) {
                AdLoader adLoader = new TypeFourAdLoader(context, adSource, configItem, adListener, params, param);
                return adLoader;
            }
        }
        return null;
    }
}
