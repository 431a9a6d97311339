/*
 * Multiplies dp by screen density and rounds: 3dp at 1.5 gives 5.
 */
package app.util

import android.content.Context

object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
