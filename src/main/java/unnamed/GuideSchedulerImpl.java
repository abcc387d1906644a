/*
 * A timer on the main looper. It posts itself as a delayed Runnable on resume and removes itself
 * on pause or cancel, so at most one offer is pending at a time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Offers the install once the app has stayed in the foreground for the config's delay in seconds (its show delay).
 */
final class GuideSchedulerImpl implements GuideScheduler, Runnable {

    private static final int DEFAULT_DELAY_SECONDS = 30;

    private final AdTaskContext task;
    private Handler handler;

    GuideSchedulerImpl(AdTaskContext task) {
        this.task = task;
    }

    @Override
    public void init(Context context) {
        // init must run before resume, pause or cancel, since they use the handler it creates.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void resume() {
        // Removing first keeps repeated resumes from stacking, and the delay restarts with each
        // resume.
        handler.removeCallbacks(this);
        AdSlotConfig config = task.getGuideConfig();
        // The delay in ms is 30 seconds without a config, otherwise showDelay seconds. For
        // example, 45 gives 45000. Multiplying by 1000L keeps the product a long.
        handler.postDelayed(this, (config == null ? DEFAULT_DELAY_SECONDS : config.getShowDelay()) * 1000L);
    }

    @Override
    public void pause() {
        handler.removeCallbacks(this);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Offers only if the app is not idle when the timer fires. isManual false marks the offer
        // as scheduled, not one the user asked for.
        if (!task.isGuideIdle()) {
            task.startInstall(false);
        }
    }
}
