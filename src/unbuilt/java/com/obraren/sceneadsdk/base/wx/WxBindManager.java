package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 微信绑定管理
 */
public class WxBindManager {

    private static WxBindManager sInstance;

    private final WxBindNetController mNetController;

    private boolean mIsWxBind;

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    /**
     * 保存微信用户信息到用户账户中
     * @param wxUserInfo 微信用户信息
     * @param listener 回调
     */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        if (wxUserInfo == null) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(com.zensaza.app.StringCipher.decrypt(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }
        if (mIsWxBind) {
            WxBindResult result = new WxBindResult();
            result.setCode(-1);
            result.setMsg(com.zensaza.app.StringCipher.decrypt(""));
            result.setSuccess(false);
            listener.onResponse(result);
            return;
        }
        mNetController.bindWx(wxUserInfo.getIconUrl()
                , wxUserInfo.getNickName()
                , wxUserInfo.getOpenId()
                , wxUserInfo.getUnionId()
                , response -> {
                    LogUtils.logi(null, com.zensaza.app.StringCipher.decrypt("") + response);
                    WxBindResult result = JSON.parseObject(response.toString(), WxBindResult.class);
                    if (result != null && result.getCode() == 0) {
                        result.setSuccess(true);
                        mIsWxBind = true;
                    }
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                }, error -> {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                if (error.networkResponse != null) {
                    result.setCode(error.networkResponse.statusCode);
                }
                if (result.getCode() == 0) {
                    result.setCode(-1);
                }
                result.setMsg(error.getMessage());
                listener.onResponse(result);
            }
            LogUtils.loge(null, com.zensaza.app.StringCipher.decrypt("") + error.getMessage());
        });

    }

    /**
     * 是否已经绑定微信
     * @return 是否绑定
     */
    public boolean isWxBind() {
        return mIsWxBind;
    }
}
