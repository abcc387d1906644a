/*
 * Serves as the application base class. It publishes the running Application through a companion
 * singleton and, once onCreate runs, registers a screen state listener in the main process only.
 */
package net.talrolor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.main.ScreenStateMonitor
import unnamed.ProcessAndScreenUtils
import unnamed.UnaryFunction

abstract class BaseApp : Application() {

    companion object {
        var activityFilter: UnaryFunction<in Activity, Boolean>? = null
        /**
         * Assigned in attachBaseContext, so reading it or calling current() before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApp

        fun current(): BaseApp = instance
    }

    public override fun attachBaseContext(base: Context?) {
        // Assigned before super so the instance can be reached while the base context is being set
        // up.
        instance = this@BaseApp
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        registerCallbacks()
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
    }

    open fun registerCallbacks() {
        // Other processes of the app do not register the listener.
        if (ProcessAndScreenUtils.isMainProcess(this)) {
            ScreenStateMonitor.getInstance().addListener(object : ScreenStateMonitor.ScreenStateListener {
                override fun onScreenOn() {
                }

                override fun onScreenOff() {
                }

                override fun onUserPresent() {
                }
            }, null)
        }
    }
}
