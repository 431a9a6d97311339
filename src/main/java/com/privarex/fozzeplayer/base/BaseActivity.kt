/*
 * Generic base activity that swaps the window content for a vertical LinearLayout holding the
 * shared toolbar layout. Subclasses supply a view binding, a view model, optional toolbar options
 * and an optional EventBus opt-in. onCreate fixes the call order: host layout, subclass binding,
 * setContentView, view model, status bar, EventBus, initData, initView, and finally the toolbar.
 * Because the host layout is created first, the subclass binding can be created once mHostLayout
 * and baseBinding exist. onDestroy undoes the EventBus registration.
 */
package com.privarex.fozzeplayer.base

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.util.StatusBarUtils
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.databinding.ActivityBaseBinding
import org.greenrobot.eventbus.EventBus
import ui.base.TitleBarOptions
import ui.ViewUtils

abstract class BaseActivity<T : ViewModel, P : ViewBinding> : AppCompatActivity() {

    lateinit var mHostLayout: LinearLayout
    private lateinit var baseBinding: ActivityBaseBinding
    var viewModel: T? = null
        private set
    lateinit var mBinding: P

    fun setupToolbar() {
        // With no options the method returns before ViewUtils.show, so the toolbar keeps whatever
        // state its layout gives it.
        val titleOptions = configToolbar() ?: return

        ViewUtils.show(baseBinding.baseToolbar)

        titleOptions.leftIcon?.let {
            baseBinding.leftIcon.setImageDrawable(it)
        }
        // A missing left listener falls back to finish(), so the left icon acts as back by
        // default.
        baseBinding.leftIcon.setOnClickListener(titleOptions.leftClickListener ?: View.OnClickListener { finish() })
        // The right icon is shown only when a drawable is given, but its listener is set on its
        // own, even if the icon stays hidden.
        titleOptions.rightIcon?.let {
            ViewUtils.show(baseBinding.toolbarRightIcon)
            baseBinding.toolbarRightIcon.setImageDrawable(it)
        }
        titleOptions.rightClickListener?.let {
            baseBinding.toolbarRightIcon.setOnClickListener(it)
        }

        titleOptions.title?.let {
            baseBinding.titleText.let { text ->
                text.ellipsize = TextUtils.TruncateAt.MARQUEE
                text.marqueeRepeatLimit = -1
                text.isSingleLine = true
                // A marquee scrolls only on a single-line TextView that is selected, so these
                // flags work together.
                text.isSelected = true
                text.isFocusable = true
                text.isFocusableInTouchMode = true

                text.text = it
                // The when covers all three TitlePosition values, so it needs no else branch.
                text.gravity = when (titleOptions.titlePosition) {
                    TitlePosition.START -> Gravity.START
                    TitlePosition.END -> Gravity.END
                    TitlePosition.CENTER -> Gravity.CENTER
                }
            }
        }

        // The visible flag controls only the left icon, not the whole toolbar.
        baseBinding.leftIcon.visibility = if (titleOptions.visible) View.VISIBLE else View.GONE

        // -1 and 0 select the default colours, any other value is a colour resource id
        val color = getColor(
            when (titleOptions.gravity) {
                -1 -> R.color.main_bg
                0 -> R.color.transparent
                else -> titleOptions.gravity
            }
        )
        baseBinding.baseToolbar.setBackgroundColor(color)
    }

    open fun configToolbar(): TitleBarOptions? = null

    /**
     * Must run before setupToolbar, because baseBinding is lateinit and is assigned only here.
     */
    fun initHostLayout() {
        findViewById<ViewGroup>(android.R.id.content).let {
            it.removeAllViews()
            mHostLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
            }
            it.addView(mHostLayout)
        }
        layoutInflater.inflate(R.layout.activity_base, mHostLayout, true)
        // Binding against mHostLayout finds the toolbar views among the layout that was just
        // inflated into it with attachToRoot true.
        baseBinding = ActivityBaseBinding.bind(mHostLayout)
    }


    open fun useEventBus(): Boolean {
        return false
    }

    fun registerEventBus() {
        // The isRegistered check keeps a second call from registering twice, which EventBus
        // rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Checks only isRegistered(this), not useEventBus, so it is harmless when never registered.
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    abstract fun initData()

    abstract fun initViewModel(): T

    abstract fun initView()

    abstract fun initBindingView(): P

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initHostLayout()

        mBinding = initBindingView()
        setContentView(mHostLayout)

        viewModel = initViewModel()

        // Passes true unless the app-wide night mode is forced to MODE_NIGHT_YES, so
        // MODE_NIGHT_FOLLOW_SYSTEM still passes true even when the system theme is dark.
        StatusBarUtils.applyStatusBar(this, AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES, R.color.status_bar_text)
        registerEventBus()
        initData()
        initView()
        // Runs last so that configToolbar can rely on state set up by initData and initView.
        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }
}
