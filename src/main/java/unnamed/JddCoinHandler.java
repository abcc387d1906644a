/*
 * Handles a launch action given as a JSON string and returns true only when its type field equals
 * one fixed value, after an ad path has been passed to the user service's addJddFirstCoin. An
 * empty or missing type, any other type, or text that fails to parse as JSON returns false. Other
 * exceptions thrown inside the try block also end in false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class JddCoinHandler  extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String action) {
        try {
            JSONObject fromJson = new JSONObject(action);
            String type = fromJson.optString(com.zensaza.app.u525.ᜬ(""));
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            if (type.equals(com.zensaza.app.u525.ᜬ(""))) {

                JSONObject jddFirstCoin = fromJson.optJSONObject(com.zensaza.app.u525.ᜬ(""));
                SceneAdPath adPath = new SceneAdPath();
                // The nested object is optional: without it the path is sent with entrance and
                // source unset, and a missing field inside it becomes an empty string.
                if (jddFirstCoin != null){
                    adPath.setActivityEntrance(jddFirstCoin.optString(com.zensaza.app.u525.ᜬ(""), ""));
                    adPath.setActivitySource(jddFirstCoin.optString(com.zensaza.app.u525.ᜬ(""), ""));
                }

                ModuleService.getService(IUserService.class).addJddFirstCoin(adPath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
