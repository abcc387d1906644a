package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 微信绑定NetController
 */
public class WxBindNetController extends BaseNetController {

    private static final String API_BIND = com.zensaza.app.StringCipher.decrypt("");


    protected WxBindNetController(Context context) {
        super(context);
    }

    /**
     * 绑定微信
     *
     * @param iconUrl    用户头像
     * @param nickName   用户昵称
     * @param wxOpenId   微信用户唯一标识
     * @param wxUnionId  开放平台唯一标识
     * @param onResponse 正确回调
     * @param onError    错误回调
     */
    public void bindWx(String iconUrl, String nickName, String wxOpenId, String wxUnionId
            , Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {

        JSONObject params = new JSONObject();
        try {
            params.put(com.zensaza.app.StringCipher.decrypt(""), iconUrl);
            params.put(com.zensaza.app.StringCipher.decrypt(""), nickName);
            params.put(com.zensaza.app.StringCipher.decrypt(""), wxOpenId);
            params.put(com.zensaza.app.StringCipher.decrypt(""), wxUnionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(API_BIND)).Json(params).Success(onResponse).Fail(onError).Method(Request.Method.POST).build().request();
    }

    @Override
    protected String getFunName() {
        return com.zensaza.app.StringCipher.decrypt("");
    }

    @Override
    protected String getUrl(String url, String tag) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), url, tag);
    }
}
