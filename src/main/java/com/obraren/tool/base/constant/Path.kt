/*
 * Builds a root directory path from the external storage directory, the platform file separator
 * and a segment returned by StringDecoder.decode.
 */
package com.obraren.tool.base.constant

import android.os.Environment
import com.zensaza.app.StringDecoder
import java.io.File

object Path {
    /**
     * Must stay declared above rootPath, because object properties initialize in order and
     * rootPath reads this delegate during initialization.
     */
    private val sdcardPathLazy by lazy(LazyThreadSafetyMode.NONE) {
        Environment.getExternalStorageDirectory().path
    }

    val rootPath =
        getSdcardPath() + File.separator + StringDecoder.decode("")

    private fun getSdcardPath(): String {
        return sdcardPathLazy
    }
}
