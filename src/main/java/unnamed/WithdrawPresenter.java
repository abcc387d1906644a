/*
 * Presenter for a withdrawal screen. loadWithdrawConfig and loadUserInfo fetch data and push it to
 * the view. Once a logged-in user is loaded, onWithdrawClick fetches the server time and then
 * submits a withdrawal whose body comes from SceneAdSdk.signRequestBody. A success navigates
 * through ARouter with the returned amount, order number and time, while failures are mapped by
 * error code to specific view methods and otherwise fall back to commonNetworkFail. The destroyed
 * flag set in destroy keeps late asynchronous responses away from the view, and destroy also
 * removes the float-window callback registered at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.PrefsManager;
import com.quavafen.stepaward.module.mine.view.IWithdrawView;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<IWithdrawView> {
    private IWithdrawView view;
    /**
     * Set only by a successful loadUserInfo; while it is null or not logged in, onWithdrawClick
     * navigates away instead of withdrawing.
     */
    private UserInfo userInfo;
    private final String prefKey = StringCipher.decrypt("");
    /**
     * Kept as one object so that the instance added in registerFloatWindowListener is the same one
     * passed to removeCallback in destroy.
     */
    private final FloatWindowManager.Callback floatWindowCallback = this::handleFloatWindow;

    public WithdrawPresenter(Context context, IWithdrawView view) {
        super(context, view);
        this.view = view;
        registerFloatWindowListener();
    }

    @Override
    public void destroy() {
        // The asynchronous callbacks below check this flag and return early, so responses that
        // arrive after destroy do not reach the view.
        destroyed = true;
        FloatWindowManager.getInstance().removeCallback(floatWindowCallback);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * 判断是否今天首次打开界面
     */
    public boolean checkFirstOpenToday(Context context) {
        PrefsManager manager = PrefsManager.getInstance(context);
        String last = manager.getString(prefKey, "");
        SimpleDateFormat format = new SimpleDateFormat(StringCipher.decrypt(""));
        String today = format.format(System.currentTimeMillis());
        // Today's date is written before the comparison, so a second call on the same day returns
        // false and the first call of a new day returns true.
        manager.putString(prefKey, today);
        manager.apply();
        return !today.equals(last);
    }

    /**
     * 申请提现
     *
     * @param amount 提现金额
     */
    public void onWithdrawClick(final float amount) {
        if (userInfo == null ||!userInfo.isLogin()) {
            try {
                ARouter.getInstance().build(StringCipher.decrypt("")).navigation();
            } catch (HandlerException e) { // the hidden route reaches ARouter empty: nothing opens
            }
            return;
        }

        // 提现
        ServerTimeApi.getServerTime(new IResponse<Long>() {

            // A failure only shows a toast, without a destroyed check; a success passes the server
            // time and the clicked amount to requestWithdraw.
            @Override
            public void onFailure(String strKey, String strInfo) {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Long serverTime) {
                requestWithdraw(serverTime, amount);
            }
        });
    }

    private void requestWithdraw(long serverTime, float amount) {
        // The body joins the amount, a decrypted separator and the server time; the float is
        // turned into a string by concatenation, so 0.3f appears as "0.3".
        AccountApi.withdraw(SceneAdSdk.signRequestBody(amount + StringCipher.decrypt("") + serverTime), new IResponse<RespWithdraw>() {

            @Override
            public void onSuccess(RespWithdraw resp) {
                if (destroyed) return;
                try {
                ARouter.getInstance().build(StringCipher.decrypt(""))
                        .withString(StringCipher.decrypt(""), String.format(StringCipher.decrypt(""), resp.getAmount()))
                        .withString(StringCipher.decrypt(""), resp.getOrderNo())
                        .withLong(StringCipher.decrypt(""), resp.getTime())
                        .navigation();
                } catch (HandlerException e) { // the hidden route reaches ARouter empty: nothing opens
                }
            }

            @Override
            public void onFailure(String strKey, String strInfo) {
                if (destroyed) return;
                // Failure keys other than the one compared here skip JSON parsing and go straight
                // to commonNetworkFail.
                if (!StringCipher.decrypt("").equals(strKey)) {
                    view.commonNetworkFail(strInfo);
                    return;
                }


                try {
                    // 失败原因
                    JSONObject jsonObject = new JSONObject(strInfo);
                    JSONObject jsonError = jsonObject.getJSONObject(StringCipher.decrypt(""));
                    String message = jsonError.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    String url = jsonError.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    int code = jsonError.getInt(StringCipher.decrypt(""));
                    // Code 505 passes two decrypted strings to the view; the message and url read
                    // above are unused in this branch.
                    if (code == 505) {
                        // 余额不足
                        view.balanceNotEnough(StringCipher.decrypt(""),StringCipher.decrypt(""));
                        return;

                    }

                    if (code == 510) {
                        int min = jsonError.getInt(StringCipher.decrypt(""));
                        // Code 510 reads a single value and passes it as the third argument, with
                        // 0 as the second.
                        view.withdrawExceedLimit(amount, 0, min);
                        return;
                    }

                    if (code == 511) {
                        int min = jsonError.getInt(StringCipher.decrypt(""));
                        int max = jsonError.getInt(StringCipher.decrypt(""));
                        view.withdrawExceedLimit(amount, min, max);
                        return;
                    }

                    if (code == 512) {
                        view.withdrawFail(url, message);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.commonNetworkFail(strInfo);
            }
        });
    }

    private void handleFloatWindow(FloatWindowABBean model) {
        // Blocked models are ignored; otherwise the float view is shown only when canShow reports
        // false.
        if (FloatWindowManager.getInstance().isBlocked(model)) {
            return;
        }
        boolean canShow = FloatWindowManager.getInstance().canShow(model);
        if (!canShow) {
            view.showFloatJinDouView();
        }
    }

    /**
     * 注册浮窗显示回调
     */
    private void registerFloatWindowListener() {
        FloatWindowManager.getInstance().addCallback(floatWindowCallback);
    }

    public void loadWithdrawConfig() {
        AccountApi.fetchWithdrawConfig(new IResponse<WithdrawConfig>() {

            @Override
            public void onSuccess(WithdrawConfig withdrawConfig) {
                if (destroyed) return;
                view.updateWithdrawConfig(withdrawConfig);
            }

            @Override
            public void onFailure(String codeId, String msg) {

            }
        });
    }

    public void loadUserInfo() {
        AccountApi.fetchUserInfo(new IResponse<UserInfo>() {

            @Override
            public void onSuccess(UserInfo model) {
                // The user is stored here and in WechatAccountManager before the destroyed check,
                // so login state is kept even after destroy.
                userInfo = model;
                WechatAccountManager.setUserInfo(model);
                if (destroyed) return;
                view.updateUserInfo(model);
            }

            @Override
            public void onFailure(String strKey, String strInfo) {
                if (destroyed) return;
                view.showError();
            }

        });

    }

}
