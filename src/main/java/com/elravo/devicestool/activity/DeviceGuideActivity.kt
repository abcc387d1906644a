/*
 * Shows a full-screen guide layout, using a separate layout when the ROM is Vivo, and closes on
 * the first touch anywhere on screen. Transitions are turned off on entry and on finish, so it
 * appears and goes away without animation.
 */
package com.elravo.devicestool.activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.RomUtils
import com.elravo.devicestool.R
import com.obraren.tool.utils.DelayedTaskRunner

class DeviceGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(
            // 手机品牌设置层级不一样，vivo手机流程与其他手机有些区别
            if (RomUtils.isVivo()) {
                R.layout.layout_finger_toast_v
            } else {
                R.layout.layout_finger_toast
            }
        )
        initView()
    }

    private fun initView() {
        // 延时任务为空，不做任何处理
        DelayedTaskRunner.postDelayed(
            {
            }, 3 * 1000L
        )
    }

    override fun finish() {
        // Set before super.finish so the exit also runs with no animation, matching the call in
        // onCreate.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        finish()
        return false
    }

    /**
     * Finishes on the first event of any kind without calling super, so no view in the layout
     * receives the touch; returning false marks the event as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        finish()
        return false
    }

}
