/*
 * Hosts four pages in a ViewPager2 with icon tabs, plus a bottom bar that mirrors the background
 * audio player. initData fills parallel lists of tab icons and fragments, which the pager adapter
 * and tab mediator later read by position, so both lists must stay in the same order. It also
 * binds AudioService; once the service connects, the shared static audioService gets
 * playerListener, whose callbacks update the bar's title, cover, play icon and visibility, while
 * the bar's buttons post AudioPlayEvents. Any launch URI, whether at creation or through
 * onNewIntent, is routed to a player screen, and http-scheme links are also saved to a
 * most-recent-first history list.
 */
package com.privarex.fozzeplayer.pages.frontPage

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bumptech.glide.Glide
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseActivity
import com.privarex.fozzeplayer.databinding.ActivityMainBinding
import com.privarex.fozzeplayer.event.AudioPlayEvent
import com.privarex.fozzeplayer.pages.audioPage.AudioFragment
import com.privarex.fozzeplayer.pages.videoPage.VideoFragment
import com.privarex.fozzeplayer.pages.webPlayPage.WebPlayFragment
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.AudioService
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.FullAudioListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.v2.clsdk.player.clplayer.CLXPlayer
import com.v2.clsdk.player.common.CLLog
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.util.AppPreferences
import app.util.FilePathUtils
import app.util.FormatHelper
import ui.ViewUtils

/**
 * 界面的宿主,包括4个子页面
 */
class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Starts at 0, so the first back press always shows the exit toast, because the current time
     * is far more than 2000 ms past zero.
     */
    private var lastBackPressTime: Long = 0
    private val fragments = mutableListOf<Fragment>()
    /**
     * Index i holds the icon for the fragment at index i in fragments; the tab mediator pairs them
     * by position.
     */
    private var tabIcons = mutableListOf<Int>()

    /**
     * The static field lets other screens reach the bound service; reading it before
     * onServiceConnected has run throws UninitializedPropertyAccessException.
     */
    companion object ServiceObj {
        // 声明AudioService实例变量
        @JvmStatic
        lateinit var audioService: AudioService
    }

    // 后台音频的播放回调,更新底部播放栏
    private val playerListener = object : FullAudioListener {
        override fun onUrlChanged(newPath: String, newName: String) {
            if (isFinishing) return
            mBinding.playerBar.audioTitle.text = newName
            // A non-null cover is drawn circle-cropped; otherwise the default album drawable is
            // shown without a transform.
            val cover = FormatHelper.getAudioCover(newPath)
            (if (cover != null) Glide.with(this@MainActivity).load(cover).transform(CircleCrop())
            else Glide.with(this@MainActivity).load(R.drawable.lightdark_bar_album))
                .into(mBinding.playerBar.audioCover)
        }

        // Unlike onUrlChanged, this callback also makes the bar visible, so the bar first appears
        // when metadata arrives.
        override fun onMetadata(path: String, title: String) {
            if (isFinishing) return
            ViewUtils.show(mBinding.playerBarLl)
            mBinding.playerBar.audioTitle.text = title
            val cover = FormatHelper.getAudioCover(path)
            (if (cover != null) Glide.with(this@MainActivity).load(cover).transform(CircleCrop())
            else Glide.with(this@MainActivity).load(R.drawable.lightdark_bar_album))
                .into(mBinding.playerBar.audioCover)
        }

        override fun onStop() {
            if (isFinishing) return
            ViewUtils.hide(mBinding.playerBarLl)
        }

        override fun onStateChanged(state: Int, extra: Int) {
            if (isFinishing) return
            // 状态9为播放中,显示暂停图标;其余可播放状态显示播放图标
            when (state) {
                CLXPlayer.STATE_PLAYING -> mBinding.playerBar.playPauseButton.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.lightdark_bar_pause, null)
                )

                CLXPlayer.STATE_COMPLETED -> mBinding.playerBar.playPauseButton.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.lightdark_bar_play, null)
                )

                else -> {
                    // States at or above 7 leave the icon unchanged, except STATE_PAUSED; all
                    // lower states and paused show the play icon.
                    if (state >= 7 && state != CLXPlayer.STATE_PAUSED) return
                    mBinding.playerBar.playPauseButton.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.lightdark_bar_play, null)
                    )
                    // The error toast is reached only if STATE_ERROR passes the filter above.
                    if (state == CLXPlayer.STATE_ERROR) {
                        Toast.makeText(this@MainActivity, "play error\uff1a$extra", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        override fun onFinish() {
            if (isFinishing) return
            Toast.makeText(this@MainActivity, getString(R.string.audio_timer_tip), Toast.LENGTH_SHORT).show()
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
            // The cast assumes the binder comes from AudioService; the service is then stored
            // statically and given playerListener.
            val binder = serviceBinder as AudioService.AudioBinder
            audioService = binder.getService()
            audioService.setCallback(playerListener)

            // The bar's click listeners are set only here, so until the service connects the
            // buttons do nothing in this class.
            mBinding.playerBar.playPauseButton.setOnClickListener {
                // The button does not call the service directly; it posts a pause or play event
                // chosen by the current state.
                if (audioService.getPlayState()!! == CLXPlayer.STATE_PLAYING) {
                    FormatHelper.post(AudioPlayEvent(AudioPlayEvent.EventType.EVENT_AUDIO_PAUSE, null))
                } else {
                    FormatHelper.post(AudioPlayEvent(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY, null))
                }
            }
            mBinding.playerBar.nextButton.setOnClickListener {
                FormatHelper.post(AudioPlayEvent(AudioPlayEvent.EventType.EVENT_AUDIO_PLAY_NEXT, null))
            }
            // Tapping the bar opens the full audio screen with the extra set to 1.
            mBinding.playerBarLl.setOnClickListener {
                val intent = Intent(this@MainActivity, BackgroundAudioActivity::class.java)
                intent.putExtra("intent_is_from_notification", 1)
                startActivity(intent)
            }
            // 处理服务连接成功
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }


    override fun initBindingView(): ActivityMainBinding {
        // Inflates into mHostLayout with attachToParent true, so the binding's root is already
        // added to the host layout.
        val binding: ActivityMainBinding = ActivityMainBinding.inflate(
            LayoutInflater.from(this), mHostLayout, true
        )
        return binding
    }

    override fun initData() {
        tabIcons.add(R.drawable.tab_btn_front_page)
        tabIcons.add(R.drawable.tab_btn_video_page)
        tabIcons.add(R.drawable.tab_btn_audio_page)
        tabIcons.add(R.drawable.tab_btn_web_play_page)
        // The order here must match tabIcons; index 2, the AudioFragment, is the tab whose
        // selection rebinds the service in initView.
        fragments.add(PlayerDocumentFragment())
        fragments.add(VideoFragment())
        fragments.add(AudioFragment())
        fragments.add(WebPlayFragment())
        observeViewModel()

        // Bound at start, so every way into the audio screen finds audioService set.
        bindAudioService()
        // Passing null makes handleIntentData read the intent that started the activity.
        handleIntentData(null)
    }

    override fun initView() {
        // Two pages on each side of the current page are kept alive when they are offscreen.
        mBinding.viewPager.offscreenPageLimit = 2
        // Swiping is disabled, so pages change only through the tabs or selectedIndex in
        // observeViewModel.
        mBinding.viewPager.isUserInputEnabled = false
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Hands out the instances created in initData instead of building new fragments.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        mBinding.viewPager.setAdapter(adapter)

        // A height of zero hides the selection indicator; the selected tab is shown only by its
        // icon.
        mBinding.tabLayout.setSelectedTabIndicatorHeight(0)
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, i ->
            tab.setIcon(tabIcons[i])
        }.attach()
        mBinding.tabLayout.addOnTabSelectedListener( object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 2 is the audio tab, given the order of fragments; selecting it binds
                // the service again so that audioService is set.
                if( tab.position == 2 )
                {
                    bindAudioService()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        } )
        mBinding.viewPager.setCurrentItem(0)

        applyNightMode()
    }


    override fun initViewModel(): MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private val backPressIntervalMs = 2000
    override fun onBackPressed() {
        // Example: a press at 10000 ms stores that time and shows the toast; a press at 11500 ms
        // is 1500 ms later, which is not above 2000, so the activity exits.
        if (System.currentTimeMillis() - lastBackPressTime > backPressIntervalMs) {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(this, resources.getString(R.string.press_back_again_exit), Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound.
            // The catch keeps that from breaking destroy.
            unbindService(serviceConnection)
        } catch (e: Throwable) {
            CLLog.e("MainActivity Exception", e.stackTrace.toString())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Sends an intent delivered to the running activity through the same routing as the launch
        // intent.
        handleIntentData(intent)
    }

    /**
     * 绑定对应的服务,保证后台服务是开启的
     */
    private fun bindAudioService()
    {
        val serviceIntent = Intent(this, AudioService::class.java )
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    private fun handleIntentData(intent: Intent?){
        // Uses the intent passed in when there is one, and otherwise the activity's own intent;
        // when there is no URI, nothing happens.
        val uri = (intent ?: getIntent()).data
        uri?.let {
            // startsWith("http") matches both http and https; such links are handed to the video
            // player as a URL string and recorded in the history.
            if (it.scheme?.startsWith("http") == true) {
                val intent = Intent(this, VideoPlayerActivity::class.java).apply {
                    putExtra("path", uri.toString())
                }
                startActivity(intent)
                saveHistoryLink(uri.toString())
            }else {
                val filePath = FilePathUtils.getFilePath(this, uri)
                val mimeType = FilePathUtils.getMimeType(this, uri)
                // Audio MIME types open the background audio screen; video and every other type
                // fall through to the video player.
                val playIntent = when {
                    mimeType.startsWith("audio") -> Intent(
                        this,
                        BackgroundAudioActivity::class.java
                    )

                    mimeType.startsWith("video") -> Intent(
                        this,
                        VideoPlayerActivity::class.java
                    )

                    else -> Intent(
                        this,
                        VideoPlayerActivity::class.java
                    )

                }
                // The display name is the text after the last '/'; for example,
                // /sdcard/Music/song.mp3 gives song.mp3.
                playIntent.putExtra("name", filePath.split('/').last())
                playIntent.putExtra("path", filePath)
                startActivity(playIntent)
            }
        }
    }
    private fun applyNightMode(){
        // Applies the stored dark-mode preference as the app-wide default night mode.
        AppCompatDelegate.setDefaultNightMode(
            if ( AppPreferences.getInstance().isDarkMode( applicationContext ) )  {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
    }

    private fun saveHistoryLink(originUrl: String)
    {
        var historyLinks: MutableList<String>? = null
        val type =
            AppPreferences.parameterizedType(
                MutableList::class.java,
                String::class.java
            )
        // A missing stored list starts as an empty mutable list, so the let block below always
        // runs.
        historyLinks = AppPreferences.loadList("sp_key_history_link", type) ?: mutableListOf()
        historyLinks?.let {
            // Moves an existing link to the front instead of storing it twice; for example, [b, a]
            // with a saved becomes [a, b].
            if( it.contains(originUrl) )
            {
                historyLinks.removeAt(it.indexOf(originUrl))
            }
            historyLinks.add(0, originUrl)
            // The updated list is written back under the same key it was loaded from.
            AppPreferences.saveList("sp_key_history_link", historyLinks)
        }
    }

    private fun observeViewModel()
    {
        // Each emitted index switches the pager to that page; the observer is bound to this
        // activity's lifecycle.
        viewModel?.selectedIndex?.observe(this) {
            mBinding.viewPager.setCurrentItem(it)
        }
    }
}
