/*
 * Launch handler that parses the parameter as JSON and compares one field against an expected
 * value. On a match it starts the SDK's configured main activity in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

/**
 * 唤醒主APP的handler
 */
public class MainActivityOpenHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String param) {
        try {
            JSONObject json = new JSONObject(param);
            // optString gives an empty string for a missing field, and the empty check below
            // rejects it.
            String value = json.optString(StringCipher.decrypt(""));
            if (!TextUtils.isEmpty(value) && value.equals(StringCipher.decrypt(""))) {
                if (SceneAdSdk.getParams() != null) {
                    if (SceneAdSdk.getParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context,
                                SceneAdSdk.getParams().getMainActivityClass());
                        // NEW_TASK is required because the given Context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

                // A matching field is reported as handled whether or not an activity was started.
                // Unparsable JSON returns false through the catch.
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
