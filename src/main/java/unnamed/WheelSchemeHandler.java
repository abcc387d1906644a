/*
 * Handles a launch request given as JSON text. When its command field matches the expected
 * command, it builds an Intent that carries a WheelConfigBean parsed from the data object, a
 * SceneAdPath filled with entrance and source, and the copied extras, and then asks
 * ISupportService through ModuleService to open the wheel screen. It returns true only when that
 * call is reached. A missing or different command, bad JSON, or any exception during parsing or
 * dispatch returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchParamsHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class WheelSchemeHandler extends AbstractLaunchHandler{

    @Override
    public boolean handleLaunch(Context context, String scheme) {
        try{
            // The scheme must be a JSON object text. Anything else throws a JSONException, which
            // is caught below, and the method returns false.
            JSONObject jsonObject = new JSONObject(scheme);
            String command = jsonObject.optString(StringCipher.decrypt(""));
            // The isEmpty check returns false when the command field is absent, because optString
            // gives an empty string rather than null.
            if(!TextUtils.isEmpty(command) && command.equals(StringCipher.decrypt(""))){
                JSONObject data = jsonObject.optJSONObject(StringCipher.decrypt(""));
                Intent intent = new Intent();
                SceneAdPath path = new SceneAdPath();

                // Without a data object, the Intent still gets an empty SceneAdPath and the null
                // param, but no config bean, entrance, source or copied extras.
                if(data != null){
                    // The data object is read twice: once by fastjson into the bean, and once by
                    // optString for the path fields.
                    WheelConfigBean wheelConfigBean = JSON.parseObject(data.toString(),WheelConfigBean.class);
                    intent.putExtra(StringCipher.decrypt(""), wheelConfigBean);
                    String activityEntrance = data.optString(StringCipher.decrypt(""));
                    String activitySource = data.optString(StringCipher.decrypt(""));
                    path.setActivityEntrance(activityEntrance);
                    path.setActivitySource(activitySource);
                    LaunchParamsHelper.copyExtras(intent,data);
                }
                intent.putExtra(StringCipher.decrypt(""),path);
                LaunchParamsHelper.putParam(intent,StringCipher.decrypt(""),null);
                ModuleService.getService(ISupportService.class).openWheel(context,intent);
                return true;
            }
        }catch (Exception e){
            // Exceptions are only printed, and control falls through to return false.
            e.printStackTrace();
        }

        return false;
    }
}
