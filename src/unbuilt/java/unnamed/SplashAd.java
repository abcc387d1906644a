/*
 * Splash ad loader built on AdLoaderType4 that reports the SPLASH source type. When the worker
 * params supply a banner container, it wraps rendering in a SplashStyle attached to that
 * container. At most one SplashStyle is kept: creating a new one destroys the previous one, and
 * destroy releases the current one after the parent's cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.SplashStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashAd extends AdLoaderType4 {

    private SplashStyle splashStyle;

    public SplashAd(Context context, AdSource configBean, PositionConfigBean.PositionConfigItem positionConfigItemBean, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, configBean, positionConfigItemBean, adListener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the style. The field is cleared so that a second
        // destroy does nothing more.
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // Null params or a missing container both fall back to the parent's rendering and leave
        // splashStyle untouched.
        ViewGroup splashContainer = params == null ? null : params.getBannerContainer();
        if (splashContainer == null) {
            return super.wrapperRender(nativeAdRender);
        }

        // The new style is built only from the application context and the container; the incoming
        // render is not passed to it.
        SplashStyle style = new SplashStyle(application, splashContainer);
        if (splashStyle != null) {
            splashStyle.destroy();
        }
        splashStyle = style;
        return style;
    }
}
