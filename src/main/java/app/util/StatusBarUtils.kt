package app.util

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtils {

    /**
     * Colours the status bar with colorRes; lightStatusBar gives it dark icons for a light bar.
     */
    @JvmStatic
    fun applyStatusBar(activity: Activity, lightStatusBar: Boolean, @ColorRes colorRes: Int) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }
}
