/*
 * Keeps the signed-in user's WxUserLoginResult, the Weixin and Ali bound flags, and two timestamps
 * persisted in MMKV, talking to the server through WxBindController. requestLoginInfo serves the
 * cached result when one exists. Otherwise it queues concurrent callers' listeners in the two
 * lists until handleUserInfoResponse or notifyFailure delivers the outcome and empties both lists.
 * The bind handlers also replace the cached result, and CommentView's login flag follows the last
 * user-info outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.StringDecoder;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult.UserInfo;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import unnamed.CommentView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WxLoginManager {
   private static final String MMKV_ID = StringDecoder.decode("");
   private static final String CTIME_KEY = StringDecoder.decode("");
   private static final String SYNC_TIME_KEY = StringDecoder.decode("");
   private final WxBindController api;
   private WxUserLoginResult userLoginResult;
   /**
    * A non-empty list marks a user-info request as in flight. Null listeners may be queued and are
    * skipped when notified. The copy-on-write lists are iterated over a snapshot.
    */
   private final List<Listener<WxUserLoginResult>> successListeners;
   private final List<ErrorListener> errorListeners;
   private boolean weixinBound;
   private boolean aliBound;
   private long ctime;
   private long syncTime;

   /**
    * ctime and syncTime start from values already stored in MMKV, so getLatestTime answers before
    * any request.
    */
   public WxLoginManager(Context context) {
      this.api = new WxBindController(context);
      this.successListeners = new CopyOnWriteArrayList<>();
      this.errorListeners = new CopyOnWriteArrayList<>();
      MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
      this.ctime = mmkv.decodeLong(StringDecoder.decode(""));
      this.syncTime = mmkv.decodeLong(StringDecoder.decode(""));
   }

   /**
    * Marks the user logged out and tells each queued error listener. It then clears both lists so
    * the next requestLoginInfo starts a new request.
    */
   private void notifyFailure(VolleyError volleyError) {
      CommentView.getInstance().setLoggedIn(false);
      Iterator<ErrorListener> iterator = this.errorListeners.iterator();

      while(iterator.hasNext()) {
         ErrorListener listener = iterator.next();
         if (listener != null) {
            listener.onErrorResponse(volleyError);
         }
      }

      this.successListeners.clear();
      this.errorListeners.clear();
   }

   /**
    * 0 is treated as no value and leaves both the field and the stored copy unchanged.
    */
   private void saveCtime(long ctime) {
      if (ctime != 0L) {
         this.ctime = ctime;
         MMKVUtils.mmkvWithID(MMKV_ID).encode(CTIME_KEY, this.ctime);
      }
   }

   /**
    * Replaces the cached result with the bind response and persists its ctime. This handler can
    * only set weixinBound to true, never clear it. Only the given listener is notified, not the
    * queued ones.
    */
   private void handleWxBindResponse(Listener listener, JSONObject response) {
      LogUtils.logi(null, StringDecoder.decode("") + response);
      this.userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
      this.saveCtime(this.userLoginResult.getCtime());
      if (this.userLoginResult != null && this.userLoginResult.isBindWeixinFlag()) {
         this.weixinBound = true;
      }

      if (listener != null) {
         listener.onResponse(this.userLoginResult);
      }

   }

   /**
    * Handles the response to bindWx the same way as handleWxBindResponse, but has no listener to
    * notify.
    */
   private void handleBindResponse(JSONObject response) {
      LogUtils.logi(null, StringDecoder.decode("") + response);
      this.userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
      this.saveCtime(this.userLoginResult.getCtime());
      if (this.userLoginResult != null && this.userLoginResult.isBindWeixinFlag()) {
         this.weixinBound = true;
      }

   }

   /**
    * Unlike the bind handlers, this overwrites both bound flags with the server's values and syncs
    * TimeCompat to the server timestamp. Queued success listeners are notified even when parsing
    * yields null, and then they receive null.
    */
   private void handleUserInfoResponse(JSONObject response) {
      this.userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
      if (this.userLoginResult != null) {
         CommentView.getInstance().setLoggedIn(true);
         this.weixinBound = this.userLoginResult.isBindWeixinFlag();
         this.aliBound = this.userLoginResult.isBindAliFlag();
         TimeCompat.updateCurrentTime(this.userLoginResult.getCurrentTimeStamp());
         this.saveCtime(this.userLoginResult.getCtime());
      }

      Iterator<Listener<WxUserLoginResult>> iterator = this.successListeners.iterator();

      while(iterator.hasNext()) {
         Listener<WxUserLoginResult> listener = iterator.next();
         if (listener != null) {
            listener.onResponse(this.userLoginResult);
         }
      }

      // Clearing both lists ends the in-flight state. The error listeners queued alongside are
      // dropped without being called.
      this.successListeners.clear();
      this.errorListeners.clear();
   }

   /**
    * Once weixinBound is set this only logs. A failed request is only logged, and no caller is
    * told.
    */
   public void bindWx(String headIcon, String nickName, String wxOpenId, String wxUnionId) {
      if (this.weixinBound) {
         LogUtils.logi(null, StringDecoder.decode(""));
      } else {
         this.api.bindWx(headIcon, nickName, wxOpenId, wxUnionId, (jsonObject) -> {
            this.handleBindResponse(jsonObject);
         }, (volleyError) -> {
            LogUtils.loge(null, StringDecoder.decode("") + volleyError.getMessage());
         });
      }

   }

   /**
    * A null authResult fails at once through error, and missing user info sends an empty nickname
    * and icon. Unlike bindWx, this sends the request even when already bound.
    */
   public void bindWeixinLogin(WxLoginResult authResult, Listener<WxUserLoginResult> success, ErrorListener error) {
      if (authResult == null) {
         if (error != null) {
            error.onErrorResponse(new VolleyError(StringDecoder.decode("")));
         }

      } else {
         UserInfo info = authResult.getUserInfo();
         String nickName = info != null ? info.getNickName() : "";
         String headIcon = info != null ? info.getIconUrl() : "";
         this.api.bindWx(headIcon, nickName, authResult.getOpenId(), authResult.getUnionId(), (jsonObject) -> {
            this.handleWxBindResponse(success, jsonObject);
         }, (volleyError) -> {
            LogUtils.loge(null, StringDecoder.decode("") + volleyError.getMessage());
            if (error != null) {
               error.onErrorResponse(volleyError);
            }

         });
      }
   }

   public boolean isAliBound() {
      return this.aliBound;
   }

   /**
    * Needs a cached login result. Without one, error is called directly with no null check, so
    * callers must pass a non-null error.
    */
   public void postUserField(String field, Listener<JSONObject> success, ErrorListener error) {
      if (this.userLoginResult == null) {
         error.onErrorResponse(new VolleyError(StringDecoder.decode("")));
      } else {
         Map<String, String> map = new HashMap<>();
         map.put(StringDecoder.decode(""), field);
         this.api.postJsonArray(map, success, error);
      }
   }

   public WxUserLoginResult getUserLoginResult() {
      return this.userLoginResult;
   }

   /**
    * Runs apart from the cache and the listener queue. The parsed result goes straight to success,
    * and userLoginResult is not updated. Errors are logged only when an error listener is given.
    */
   public void fetchUserInfo(Listener<WxUserLoginResult> success, ErrorListener error) {
      this.api.postWithoutBodyAlt((obj) -> {
         if (success != null) {
            success.onResponse(JSON.parseObject(obj.toString(), WxUserLoginResult.class));
         }

      }, (v) -> {
         if (error != null) {
            LogUtils.logw(null, StringDecoder.decode("") + v.getMessage());
            error.onErrorResponse(v);
         }

      });
   }

   public boolean isWeixinBound() {
      return this.weixinBound;
   }

   /**
    * Prefers syncTime when it is positive, else ctime. For example, syncTime 0 with ctime 500
    * gives 500, and syncTime 700 gives 700.
    */
   public long getLatestTime() {
      return this.syncTime > 0L ? this.syncTime : this.ctime;
   }

   /**
    * 0 is ignored here, the same way saveCtime ignores it.
    */
   public void saveSyncTime(long time) {
      if (time != 0L) {
         this.syncTime = time;
         MMKVUtils.mmkvWithID(MMKV_ID).encode(SYNC_TIME_KEY, this.syncTime);
      }
   }

   /**
    * Once a result is cached, it is returned synchronously and no request is made. When the queue
    * is empty, this caller issues the request itself.
    */
   public void requestLoginInfo(Listener<WxUserLoginResult> success, ErrorListener error) {
      if (this.userLoginResult != null) {
         if (success != null) {
            success.onResponse(this.userLoginResult);
         }

      } else if (!this.successListeners.isEmpty() || !this.errorListeners.isEmpty()) {
         // a request is already in flight; just queue the listeners
         this.successListeners.add(success);
         this.errorListeners.add(error);
         LogUtils.logi(null, StringDecoder.decode(""));
      } else {
         this.successListeners.add(success);
         this.errorListeners.add(error);
         this.api.postWithoutBody((object) -> {
            this.handleUserInfoResponse(object);
         }, (v) -> {
            this.notifyFailure(v);
         });
      }
   }

   /**
    * Same shape as postUserField, including the need for a non-null error when nothing is cached.
    */
   public void queryUserField(String field, Listener<JSONObject> success, ErrorListener error) {
      if (this.userLoginResult == null) {
         error.onErrorResponse(new VolleyError(StringDecoder.decode("")));
      } else {
         Map<String, String> map = new HashMap<>();
         map.put(StringDecoder.decode(""), field);
         this.api.postJsonArray(map, success, error);
      }
   }

   public long getCtime() {
      return this.ctime;
   }

   /**
    * Updates only the cached result and aliBound, and sends nothing to the server. An empty id or
    * a missing cached result leaves all state unchanged.
    */
   public void bindAliUser(String aliUserId) {
      if (!TextUtils.isEmpty(aliUserId) && this.userLoginResult != null) {
         this.userLoginResult.setAliUserId(aliUserId);
         this.userLoginResult.setBindAliFlag(true);
         this.aliBound = true;
      }

   }
}
