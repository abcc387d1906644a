package com.obraren.sceneadsdk.base.wx;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.web.CompletionHandlerWrapper;

/**
 * 微信登录默认回调
 */
public class DefaultWxLoginListener implements IWxLoginResultCallback {

    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String errorMsg) {
        LogUtils.loge(null, com.zensaza.app.StringCipher.decrypt("") + errorMsg);
        if (mCompletionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(errorMsg);
            result.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(result));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        IModuleSceneAdService loadSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        IWxLoginResultCallback loginResultCallback = loadSceneAdService.getWxLoginCallback();

        if (loginResultCallback == null) {
            return;
        }

        if (wxUserInfo != null) {
            WxBindManager.getInstance()
                    .bindWeChatInfoToAccount(wxUserInfo, response -> {
                        if (mCompletionHandler != null) {
                            mCompletionHandler.complete(JSON.toJSONString(response));
                        }
                    });
        }
    }
}
