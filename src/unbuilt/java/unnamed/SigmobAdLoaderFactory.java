/*
 * Maps one ad source and a position's ad type to an AdLoader. A null source becomes an empty type
 * string and a null item becomes type -1, so neither throws. Only a source type equal to the
 * decrypted constant selects a loader, and ad types 1 to 4 each map to their own class. Every
 * other combination returns null.
 */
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

        // equals is called on sourceType, which the fallback above keeps non-null, so a null
        // adSource simply fails this match instead of throwing.
        if (sourceType.equals(StringCipher.decrypt(""))) {
            if (adType == 1) {
                return new TypeOneAdLoader(context, adSource, configItem, adListener, params, param);
            } else if (adType == 2) {
                return new SigmobRewardVideoWorker(context, adSource, configItem, adListener, params, param);
            } else if (adType == 3) {
                return new SigmobInterstitialAdWorker(context, adSource, configItem, adListener, params,param);
            } else if (adType == 4) {
                return new TypeFourAdLoader(context, adSource, configItem, adListener, params, param);
            }
        }
        // For example, adType 5, or the -1 that comes from a null configItem, ends up here, so
        // callers must check for null.
        return null;
    }
}
