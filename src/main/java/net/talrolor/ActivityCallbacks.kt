/*
 * Gives Android activity lifecycle listeners a base class in which every callback does nothing by
 * default, so a subclass overrides only the events it needs. Besides the platform's overrides, it
 * declares open pre, post and save-state hooks. None of the overrides here forward to those hooks,
 * so they run only when other code calls them.
 */
package net.talrolor

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    open fun onPreCreate(activity: Activity?) {}
    open fun onPreStart(activity: Activity?) {}
    open fun onPreResume(activity: Activity?) {}
    open fun onPreStop(activity: Activity?) {}
    open fun onPreRestoreState(activity: Activity?, state: Bundle?) {}
    open fun onPrePause(activity: Activity?) {}
    open fun onPreDestroy(activity: Activity?) {}
    open fun onPreSaveState(activity: Activity?, state: Bundle?) {}
    open fun onPostPause(activity: Activity?) {}
    open fun onPostResume(activity: Activity?) {}
    open fun onPostDestroy(activity: Activity?) {}
    open fun onPostStop(activity: Activity?) {}

    /**
     * Unlike the pre-restore and pre-save hooks, this hook receives a non-null bundle.
     */
    open fun onSaveState(activity: Activity?, outState: Bundle) {}
    open fun onSaveStateComplete(activity: Activity?, outState: Bundle) {}

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }
}
