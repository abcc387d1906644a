/*
 * Base for a progress notification that tracks progress, total, title, content and id, and leaves
 * drawing to showNotification. refresh passes whether the target progress differs from the last
 * shown value, then copies the target into the shown value. update stores progress and total and
 * refreshes with showSpeed true. The target changes only through setTargetProgress or
 * resetTargetProgress, never through update.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public abstract class BaseNotification {
    private int total;
    private int progress;
    private int targetProgress = 0;
    private int shownProgress = 0;
    private NotificationManager notificationManager;
    private int notificationId;
    private String title;
    private String content;

    public BaseNotification(int notificationId, String title, String content) {
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void update(int progress, int total) {
        this.progress = progress;
        this.total = total;
        refresh(true);
    }

    public int getNotificationId() {
        return notificationId;
    }

    public abstract void showNotification(boolean progressChanged, int progress, boolean showSpeed);

    protected NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // The NotificationManager is looked up once from AppContextHolder's context and then
            // reused.
            notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public boolean hasProgressChanged() {
        return shownProgress != targetProgress;
    }

    public int syncShownProgress() {
        shownProgress = targetProgress;
        return shownProgress;
    }

    public void refresh(boolean showSpeed) {
        // Java evaluates arguments left to right, so the change is checked before the sync: a
        // target of 40 with shown 20 gives (true, 40), and a second refresh gives (false, 40).
        showNotification(hasProgressChanged(), syncShownProgress(), showSpeed);
    }

    public void cancel() {
        // Uses the current notificationId, so after the id has been changed this cancels a
        // different notification.
        getNotificationManager().cancel(notificationId);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShownProgress() {
        return shownProgress;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void resetTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress;
    }

    public void setTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress;
    }
}
