package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privarex.fozzeplayer.R
import ui.ViewUtils

/**
 * A message dialog on layout_dialog_common. After build(callback) it offers confirm and cancel,
 * and confirm calls the callback; shown without build it is a plain tip with only confirm.
 */
class DialogBuilder(private val context: Context) {
    private var message: String = ""
    private var callback: DialogCallback? = null

    fun setMessage(message: String): DialogBuilder = apply { this.message = message }

    fun build(callback: DialogCallback): DialogBuilder = apply { this.callback = callback }

    fun show() {
        create().show()
    }

    private fun create(): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        view.findViewById<TextView>(R.id.message).text = message
        view.findViewById<View>(R.id.positive).setOnClickListener {
            dialog.dismiss()
            callback?.onConfirm()
        }
        val cancel = view.findViewById<View>(R.id.negtive)
        if (callback == null) ViewUtils.hide(cancel) else cancel.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    interface DialogCallback {
        fun onConfirm()
    }
}
