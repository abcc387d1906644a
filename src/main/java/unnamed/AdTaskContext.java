/*
 * The contract between the install guide and its scheduler: the idle state, the guide's config and
 * the install trigger.
 */
package unnamed;

/**
 * What the install guide's scheduler asks of the guide.
 */
interface AdTaskContext {

    /** Whether no activity of the app is started (the app is in the background). */
    boolean isGuideIdle();

    /**
     * May return null, in which case GuideSchedulerImpl uses its own default delay.
     */
    AdSlotConfig getGuideConfig();

    /** Offers the install of the downloaded app, on the user's request or the scheduler's. */
    void startInstall(boolean isManual);
}
