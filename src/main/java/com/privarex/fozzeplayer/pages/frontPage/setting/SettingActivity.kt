/*
 * Settings screen that binds three switches to stored preferences, shows cache size and storage
 * capacity from SettingViewModel, and offers a bottom sheet for clearing the cache. initData
 * attaches the observers and asks the view model for cache and capacity values; initView fills the
 * switches, wires item clicks and builds the clear-cache sheet. The sheet and the cacheText
 * observer work as a pair: confirming asks the view model to clear, and the next cache text that
 * arrives closes the sheet.
 */
package com.privarex.fozzeplayer.pages.frontPage.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseActivity
import com.privarex.fozzeplayer.databinding.ActivitySettingBinding
import com.privarex.fozzeplayer.databinding.LayoutClearCacheBinding
import com.privarex.fozzeplayer.pages.frontPage.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.base.TitleBarOptions
import app.util.AppPreferences
import app.util.FormatHelper

class SettingActivity: BaseActivity<SettingViewModel, ActivitySettingBinding>() {

    companion object {
        fun openSettings(from: Context) {
            Intent(from, SettingActivity::class.java).apply {
                from.startActivity(this)
            }
        }
    }

    /**
     * Created by createCacheDialog in initView; the cacheText observer reads it, so it must exist
     * before the first cache value is delivered.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    override fun configToolbar(): TitleBarOptions {
        return TitleBarOptions().withTitle(getString(com.closseli.resource.R.string.setting))
    }

    override fun initBindingView(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(LayoutInflater.from(this), mHostLayout, true)
    }

    override fun initData() {
        observeViewModel()
        viewModel?.getCache(this)
        viewModel?.getCapacity()
    }

    override fun initView() {
        // Switch states are set before the listeners are attached, so restoring them writes
        // nothing back to preferences.
        mBinding.playbackPositionSwitch.isChecked = AppPreferences.getInstance().isRememberPlayback(applicationContext)
        mBinding.hardDecodingSwitch.isChecked = AppPreferences.getInstance().isPriorityHardware(applicationContext)
        mBinding.darkModeSwitch.isChecked = AppPreferences.getInstance().isDarkMode(applicationContext)

        mBinding.playbackPositionSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().setRememberPlayback(applicationContext, isChecked)
        }

        // Hardware decoder priority
        mBinding.hardDecodingSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().setPriorityHardware(applicationContext, isChecked)
        }

        // Dark mode
        mBinding.darkModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().setDarkMode(applicationContext, isChecked)
            // Applies the choice to the whole app at once, not only to this screen.
            AppCompatDelegate.setDefaultNightMode(if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }

        // About
        mBinding.aboutItem.setOnClickListener {
            AboutActivity.openAbout(this)
        }

        // Terms
        mBinding.policyItem.setOnClickListener {
            // Opens the terms page by passing the terms URL string resource to WebViewActivity
            // under the url extra.
            Intent(applicationContext, WebViewActivity::class.java).apply {
                putExtra("url", getString(R.string.fozze_url_terms))
                startActivity(this)
            }
        }

        createCacheDialog()
        mBinding.clearCacheItem.setOnClickListener {
            bottomSheetDialog.show()
        }
    }

    override fun initViewModel(): SettingViewModel {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    // Observers
    private fun observeViewModel() {
        viewModel?.cacheText?.apply {
            observe(this@SettingActivity) {
                // Each new cache text also closes the clear-cache sheet if it is showing, which is
                // how a confirmed clear ends.
                mBinding.cacheTv.text = it

                if (bottomSheetDialog.isShowing) {
                    bottomSheetDialog.dismiss()
                }
            }
        }

        viewModel?.capacityState?.apply {
            observe(this@SettingActivity) {
                val total = FormatHelper.formatSize(it.totalBytes)
                val used = FormatHelper.formatSize(it.usedBytes)
                // Whole GiB values for the progress bar, truncated: 64,000,000,000 bytes is about
                // 59.6 GiB and gives 59, and anything under 1 GiB gives 0.
                val totalSpace = (it.totalBytes / 1024f / 1024f / 1024f).toInt()
                val usedSpace = (it.usedBytes / 1024f / 1024f / 1024f).toInt()
                mBinding.capacityTv.text = "${used} / ${total}"
                mBinding.progressBar.let {
                    it.max = totalSpace
                    // Animated progress is only available from API 24; older devices set the value
                    // without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it.setProgress(usedSpace, true)
                    } else {
                        it.progress = usedSpace
                    }
                }
            }
        }
    }

    // Cache dialog
    private fun createCacheDialog() {
        bottomSheetDialog = BottomSheetDialog(this@SettingActivity, R.style.bottom_sheet_dialog)
        val inflater = LayoutInflater.from(this@SettingActivity)
        val container: View = inflater.inflate(R.layout.layout_clear_cache, null)
        bottomSheetDialog.setContentView(container)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        val cacheBinding = LayoutClearCacheBinding.bind(container)
        cacheBinding.cancelClearTv.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // Does not dismiss the sheet itself; it stays open until the cacheText observer receives
        // the updated value.
        cacheBinding.confirmClearTv.setOnClickListener {
            viewModel?.clearCache(this@SettingActivity)
        }
    }
}
