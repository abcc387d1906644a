/*
 * onPendingSteps carries a step count, while onResume carries no value.
 */
package unnamed;

/**
 * Answers of WidgetSyncPresenter's step fetch: the steps the server holds for today, or that the fetch gave up.
 */
public interface StepCountListener {
    void onPendingSteps(int pendingSteps);

    void onResume();
}
