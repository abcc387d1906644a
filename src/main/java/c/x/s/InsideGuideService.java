package c.x.s;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.base.BaseModuleService;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

import unnamed.AdSlotConfig;
import unnamed.InsideGuideManager;
import unnamed.StatisticsEventBuilder;

/**
 * App 内引导 Service
 */
public final class InsideGuideService extends BaseModuleService implements IModuleInsideGuideService {

    public static String TAG = "InsideGuideService";

    private InsideGuideManager guideManager;

    @Override
    public void init(Application application) {
        super.init(application);

        guideManager = InsideGuideManager.getInstance(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            /**
             * 当前开启状态的 Activity 个数，计算个数：
             * 0 -- 没有 Activity 处于开启状态（一般情况下，退出到桌面时为 0）
             * 1 -- 有一个 Activity 处于开启状态
             * 2 -- 有两个 Activity 处于开启状态
             * n *** 以此类推...
             */
            private int activityCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Empty
            }

            @Override
            public void onActivityStarted(Activity activity) {
                guideManager.setGuideState(++activityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Empty
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Empty
            }

            @Override
            public void onActivityStopped(Activity activity) {
                guideManager.setGuideState(--activityCount);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Empty
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Empty
            }
        });
    }

    @Nullable
    @Override
    public InsideGuideDetail check() {
        return guideManager.check();
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail detail) {
        guideManager.guideAttribution(detail);
    }

    @NonNull
    @Override
    public List<InsideGuideDetail> guideList() {
        return guideManager.guideList();
    }

    @Override
    public void download() {
        guideManager.download();
    }

    @Override
    public void install(String path) {
        StatisticsEventBuilder.create()
                .withContent(StringCipher.decrypt(""))
                .withType(path)
                .withName(guideManager.getSelectedPackageName())
                .report();
        AdSlotConfig config = guideManager.getGuideConfig();
        if (config != null) {
            config.setUrl(path);
        }
        guideManager.install(path);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        guideManager.setDownloadListener(listener);
    }
}
