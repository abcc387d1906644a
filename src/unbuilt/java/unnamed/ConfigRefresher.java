/*
 * Asks ResponseRequester for an integer version. Only when ConfigCache reports it as newer does it
 * run onConfigUpdated, then commit, then refresh, in that order. A failed request changes nothing.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

public class ConfigRefresher {
   public static void fetchConfig(Context context) {
      ResponseRequester.fetchInteger(new IResponse<Integer>() {
         @Override
         public void onSuccess(Integer versionCode) {
            if (ConfigCache.getInstance().isNewer(versionCode)) {
               ConfigRefresher.onConfigUpdated(context);
               ConfigCache.getInstance().commit();
               ConfigCache.getInstance().refresh();
            }

         }

         @Override
         public void onFailure(String code, String msg) {
         }
      });
   }

   public static void onConfigUpdated(Context context) {
   }
}
