/*
 * Answers two device questions. The first is whether the caller runs in the app's main process,
 * cached after the first lookup until clearCache. The second is whether the screen is interactive.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.obraren.sceneadsdk.base.utils.device.AppUtils

object ProcessAndScreenUtils {
    private var mainProcess: Boolean? = null

    fun isMainProcess(context: Context): Boolean {
        val cached = mainProcess
        if (cached != null) return cached
        val name = AppUtils.getCurProcessName(context)
        // A null process name counts as the main process, and the answer is stored so later calls
        // skip the lookup.
        return (name == null || name == context.packageName).also { mainProcess = it }
    }

    /**
     * Null when the power service is not a PowerManager.
     */
    fun isScreenOn(context: Context): Boolean? =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive

    fun clearCache() {
        mainProcess = null
    }
}
