package app.util

import android.app.Activity

/**
 * Retry for a screen whose list came up empty: nothing registers a retry action, so it loads the
 * whole activity again.
 */
class RetryHelper private constructor(private val activity: Activity) {

    fun retry() {
        activity.recreate()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = RetryHelper(activity)
    }
}
