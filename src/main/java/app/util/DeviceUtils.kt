package app.util

import android.content.res.Resources

object DeviceUtils {

    /**
     * True on a screen whose smallest width is at least 600dp.
     */
    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
