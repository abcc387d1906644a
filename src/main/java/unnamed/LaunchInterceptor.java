/*
 * ARouter interceptor for navigations flagged with checkMain. When the foreground activity does
 * not belong to this app, it first routes to the main page and then replays the original URI once
 * that page arrives. The flag is read from the URI text when a URI exists, and from the postcard's
 * extras otherwise. init must store the context before process runs, because process uses it for
 * the package name and the top activity.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

@Interceptor(
   name = "启动主界面拦截器",
   priority = 10
)
public class LaunchInterceptor implements IInterceptor {
   private Context appContext;

   @Override
   public void init(Context context) {
      this.appContext = context;
   }

   @Override
   public void process(Postcard postcard, InterceptorCallback callback) {
      Uri uri = postcard.getUri();
      boolean checkMainPage;
      if (uri == null) {
         checkMainPage = postcard.getExtras().getBoolean("checkMain");
      } else {
         checkMainPage = postcard.getUri().toString().contains("checkMain=true");
      }

      if (checkMainPage) {
         String topClass = AppUtils.getTopActivityName(this.appContext);
         String packName = this.appContext.getPackageName();
         if (topClass != null && !topClass.contains(packName)) {
            ARouter.getInstance().build("/main/MainPage").navigation(null, new NavCallback() {
               @Override
               public void onArrival(Postcard postcard) {
                  if (uri != null) {
                     ARouter.getInstance().build(uri).navigation();
                  }
               }
            });
            // Interrupting stops the original navigation. Postcards with a URI are re-issued from
            // onArrival, while extras-only postcards are not replayed.
            callback.onInterrupt(null);
            return;
         }
      }

      callback.onContinue(postcard);
   }
}
