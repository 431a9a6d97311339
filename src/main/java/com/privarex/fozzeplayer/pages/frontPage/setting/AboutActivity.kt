/*
 * Shows the app's about page: the companion's openAbout starts it from any Context, the toolbar
 * carries the centered about-us title, and initView writes a fixed version string into the
 * layout's text view. The view model is scoped to this activity, and initData does nothing.
 */
package com.privarex.fozzeplayer.pages.frontPage.setting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.privarex.fozzeplayer.base.BaseActivity
import com.privarex.fozzeplayer.base.TitlePosition
import com.privarex.fozzeplayer.databinding.ActivityAboutBinding
import ui.base.TitleBarOptions

class AboutActivity: BaseActivity<SettingViewModel, ActivityAboutBinding>() {

    companion object {
        fun openAbout(from: Context) {
            Intent(from, AboutActivity::class.java).apply {
                from.startActivity(this)
            }
        }
    }

    override fun configToolbar(): TitleBarOptions {
        return TitleBarOptions().withTitle(getString(com.closseli.resource.R.string.about_us)).withTitlePosition(TitlePosition.CENTER)
    }

    override fun initBindingView(): ActivityAboutBinding {
        // Inflates into mHostLayout and attaches at once, so the content sits inside the base
        // activity's host layout.
        return ActivityAboutBinding.inflate(LayoutInflater.from(this), mHostLayout, true)
    }

    override fun initData() {

    }

    override fun initView() {
        mBinding.text.text = "1.2.19";
    }

    override fun initViewModel(): SettingViewModel {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }
}
