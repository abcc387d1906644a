package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface AdMaterialView {

    /**
     * 绑定素材
     *
     * @param material 素材
     */
    void bindMaterial(MaterialDto material);

    /**
     * 获得容器
     */
    View getContainer();

    /**
     * 是否显示
     *
     * @param visibility 是否显示
     */
    void setContainerVisibility(int visibility);

    /**
     * 释放
     */
    void destroy();
}
