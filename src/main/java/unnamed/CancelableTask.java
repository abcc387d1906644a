/*
 * Abstract base that holds a one-way cancel flag and requires subclasses to implement progress
 * reporting.
 */
package unnamed;

/**
 * 一个可以取消的任务
 */
public abstract class CancelableTask {

    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }

    protected abstract void onProgress(int taskId, long finished, long total);
}
