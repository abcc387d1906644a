/*
 * Keeps the account token, nickname and avatar URL in static in-memory caches backed by a
 * preferences store. It pushes the token to NetworkConfig whenever the token is loaded at init or
 * saved as part of the whole account. init must run first: it creates the store, fills all three
 * caches and sets the network token. Getters read the store only while their cache is empty, and
 * save methods write the store and the cache together. Clearing writes empty values everywhere and
 * posts an AccountEvent on the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.AccountEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.tool.network.NetworkConfig;

import org.greenrobot.eventbus.EventBus;

public class WechatAccountManager {
    public static final String PREF_NAME = "account_data_manager";

    public static final String WECHAT_TOKEN_KEY = "wechat_account_token";
    public static final String WECHAT_AVATAR_URL_KEY = "key_wechat_avatar_url";
    private static String tokenCache = "";
    private static String avatarUrlCache = "";
    private static String nicknameCache = "";
    private static SharePrefenceUtils prefs;
    public static final String WECHAT_NICKNAME_KEY = "key_wechat_nickname";
    private static UserInfo userInfo;

    /**
     * Reads through to the store on every call while the cached token is empty, so a cleared
     * account goes back to prefs each time. Calling this before init, while prefs is null, throws
     * NullPointerException.
     */
    public static String getWechatToken() {
        if (TextUtils.isEmpty(tokenCache)) {
            tokenCache = prefs.getString(WECHAT_TOKEN_KEY);
        }
        return tokenCache;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isWechatLoggedIn() {
        String wechatToken = getWechatToken();
        if (TextUtils.isEmpty(wechatToken)) {
            return false;
        }
        return true;
    }

    /**
     * The getters called here fill the caches as a side effect, so the assignments only store the
     * same values again.
     */
    public static void init(Context context) {
        prefs = new SharePrefenceUtils(context, PREF_NAME);

        tokenCache = getWechatToken();
        NetworkConfig.setToken(tokenCache);
        avatarUrlCache = getWechatAvatarUrl();
        nicknameCache = getWechatNickname();
    }

    /**
     * Before init, prefs is null and the call is ignored entirely, including the cache, so the
     * token is not kept anywhere.
     */
    public static void saveWechatToken(String token) {
        if (prefs != null) {
            prefs.putString(WECHAT_TOKEN_KEY, token);
            tokenCache = token;
        }
    }

    public static String getWechatAvatarUrl() {
        if (TextUtils.isEmpty(avatarUrlCache)) {
            avatarUrlCache = prefs.getString(WECHAT_AVATAR_URL_KEY);
        }
        return avatarUrlCache;
    }

    public static void saveWechatNickname(String nickname) {
        if (prefs != null) {
            prefs.putString(WECHAT_NICKNAME_KEY, nickname);
            nicknameCache = nickname;
        }
    }

    /**
     * Only this method and clearWechatAccount update NetworkConfig. Saving the token alone leaves
     * the network layer holding the previous token.
     */
    public static void saveWechatAccount(String token, String nickname, String avatarUrl) {
        saveWechatToken(token);
        saveWechatNickname(nickname);
        saveWechatAvatarUrl(avatarUrl);
        NetworkConfig.setToken(token);
    }

    /**
     * The event is posted only after all three values and the network token have been set to empty
     * strings.
     */
    public static void clearWechatAccount() {
        saveWechatAvatarUrl("");
        saveWechatNickname("");
        saveWechatToken("");
        NetworkConfig.setToken("");
        EventBus.getDefault().post(new AccountEvent(4));
    }

    public static String getWechatNickname() {
        if (TextUtils.isEmpty(nicknameCache)) {
            nicknameCache = prefs.getString(WECHAT_NICKNAME_KEY);
        }
        return nicknameCache;
    }

    public static void saveWechatAvatarUrl(String avatarUrl) {
        if (prefs != null) {
            prefs.putString(WECHAT_AVATAR_URL_KEY, avatarUrl);
            avatarUrlCache = avatarUrl;
        }
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }
}
