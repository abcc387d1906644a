/*
 * Callback reporting either a loaded AdLoader or a failed load.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoadCallback {

    void onAdLoaded(AdLoader adLoader);

    void onAdFailed();


}
