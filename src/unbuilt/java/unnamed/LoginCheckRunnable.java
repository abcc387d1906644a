/*
 * Reads ConfigManager's login state when run, not when built, and calls exactly one of the
 * callback's two methods.
 */
package unnamed;

class LoginCheckRunnable implements Runnable {
   final LoginCallback callback;

   LoginCheckRunnable(LoginCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      if (ConfigManager.getInstance().isLoggedIn()) {
         this.callback.onLoggedIn();
      } else {
         this.callback.onLoggedOut();
      }

   }
}
