package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import android.os.Process

object AppUtils2 {
    private var mainProcess: Boolean? = null

    fun isMainProcess(context: Context): Boolean {
        val cached = mainProcess
        if (cached != null) return cached
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return (name == null || name == context.packageName).also { mainProcess = it }
    }

    fun isScreenOn2(context: Context): Boolean? =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive

    fun clearCache() {
        mainProcess = null
    }
}
