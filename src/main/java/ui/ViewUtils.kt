/*
 * Shows or hides a view; hiding uses GONE, so the view gives up its layout space.
 */
package ui

import android.view.View

object ViewUtils {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)
