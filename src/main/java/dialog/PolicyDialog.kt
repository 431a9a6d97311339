/*
 * Shows the consent dialog and wires its buttons in init. The listener is optional, and each
 * callback is skipped while none is set. Agree and disagree close the dialog with dismiss, which
 * does not fire the cancel listener, so onCancel is reached only through Back.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.pages.frontPage.WebViewActivity

/**
 * The consent dialog on layout_dialog_policy: agree, disagree, or cancel with Back (a touch
 * outside does nothing). The policy link opens the terms page.
 */
class PolicyDialog(context: Context) : Dialog(context) {
    private var listener: PolicyDialogListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_policy)
        // A touch outside neither cancels nor dismisses the dialog.
        setCanceledOnTouchOutside(false)
        setOnCancelListener { listener?.onCancel() }
        findViewById<View>(R.id.sure).setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
        findViewById<View>(R.id.negtive).setOnClickListener {
            dismiss()
            listener?.onDisagree()
        }
        // The dialog stays open underneath while the terms page is shown.
        findViewById<View>(R.id.policy_url).setOnClickListener {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", context.getString(R.string.fozze_url_terms)))
        }
    }

    /**
     * Returns the dialog itself, so the listener can be set in the same chain as show().
     */
    fun setListener(listener: PolicyDialogListener): PolicyDialog = apply { this.listener = listener }

    interface PolicyDialogListener {
        fun onCancel()
        fun onAgree()
        fun onDisagree()
    }
}
