/*
 * A process-wide singleton that resolves ARouter providers from route strings and caches each
 * result by route. Each typed getter decodes its route at call time and passes it to findProvider.
 * The lifecycle, OS-service and login getters swap a null result for a new do-nothing object. The
 * other seven getters can return null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensaza.app.StringCipher;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.AppModuleProvider;
import unnamed.SceneComponent;
import unnamed.ActivityPredicate;
import unnamed.SceneConfigProvider;
import unnamed.ShareProvider;
import unnamed.CommonProvider;
import unnamed.AccountProvider;
import unnamed.LoginProvider;
import unnamed.PushProvider;
import unnamed.TriFunction;
import unnamed.AdProvider;
import unnamed.NetworkProvider;

public class ServiceRouter {

    /**
     * The cache is keyed by route. It also stores null when navigation returned null, so that
     * route is not looked up again.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ServiceRouter instance = null;

    public static ServiceRouter getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if(instance == null) {
            synchronized(ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取模块生命周期的 Provider
     */
    @Nullable
    public AppModuleProvider getLifecycleProvider() {

        AppModuleProvider provider = findProvider(StringCipher.decrypt(""));

        if (provider != null) {
            return provider;
        }

        // This fallback has empty methods, so callers can use it without a null check. A new one
        // is made on every call and is never cached.
        return new AppModuleProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void startup() {

            }

            @Override
            public void init(Context context, ActivityPredicate activityPredicate) {

            }
        };
    }

    /**
     * 获取通用功能服务
     */
    @Nullable
    public CommonProvider getCommonProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 获取网络相关功能服务
     */
    @Nullable
    public NetworkProvider getNetworkProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 获取OA相关功能服务
     */
    @Nullable
    public SceneComponent getOsServiceProvider() {

        SceneComponent provider = findProvider(StringCipher.decrypt(""));

        if (provider != null) {
            return provider;
        }

        // The fallback reports isInitialized() as false, and its other methods do nothing.
        return new SceneComponent() {
            @Override
            public void init(Context context) {

            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void registerCallbacks(Application application) {

            }

            @Override
            public void initSdk(Application application, String uId, String uToken, String openId, boolean isApiServer, int appVersionCode, String clearOaRecord) {

            }

            @Override
            public void setEnabledFlag(boolean enableOA) {

            }
        };
    }

    /**
     * 获取登录相关功能服务
     */
    @Nullable
    public LoginProvider getLoginProvider() {

        LoginProvider provider = findProvider(StringCipher.decrypt(""));

        if (provider != null) {
            return provider;
        }

        // Like the other fallbacks, this login object reports itself as uninitialized and ignores
        // every call.
        return new LoginProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void setLAEnabled(boolean b) {

            }

            @Override
            public void setIntentCallback(@NotNull TriFunction<? super Context, ? super Intent, ? super String, Unit> callback) {

            }

            @Override
            public void setContentId2(Application application, String uniqueId) {

            }
        };
    }

    /**
     * 获取账号功能服务
     */
    @Nullable
    public AccountProvider getAccountProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 根据路由查找相应的Provider，如果存在直接返回，否则新建并保存
     * @param route 路由
     * @param <T> 服务
     */
    public <T extends IProvider> T findProvider(String route) {

        // A null or empty route returns null at once, without touching the cache or ARouter.
        if (TextUtils.isEmpty(route)) {
            return null;
        }

        // containsKey is used instead of get() != null, so a cached null is also returned without
        // calling navigation again.
        if (providers.containsKey(route)) {
            return (T) providers.get(route);
        }

        T provider = null;
        try {
            // The cast to T erases to IProvider. A result that is not an IProvider throws here, is
            // caught, and returns null. A provider of the wrong subtype only fails later, at the
            // caller's assignment.
            provider  = (T) ARouter.getInstance().build(route).navigation();
            providers.put(route, provider);

        } catch (Exception e) {
            // On failure nothing is cached, so a later call with the same route tries navigation
            // again.
            e.printStackTrace();
        }

        return provider;
    }

    /**
     * 获取统计数据功能服务
     */
    @Nullable
    public SceneConfigProvider getStatisticsProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 获取推送功能服务
     */
    @Nullable
    public PushProvider getPushProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 获取分享功能服务
     */
    @Nullable
    public ShareProvider getShareProvider() {
        return findProvider(StringCipher.decrypt(""));
    }

    /**
     * 获取广告功能服务
     */
    @Nullable
    public AdProvider getAdProvider() {
        return findProvider(StringCipher.decrypt(""));
    }
}
