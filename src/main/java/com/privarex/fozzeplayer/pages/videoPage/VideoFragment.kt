/*
 * Shows video albums as tabs and the videos of the selected album in a list that switches between
 * a linear layout and a two-column grid. The MainViewModel is scoped to the host activity, so the
 * album list, the selected album and the video list are shared state. Picking a tab writes
 * selectedVideoAlbum and calls loadVideoList, and the videoList observer feeds whichever adapter
 * is active. onPageInit builds the adapters and layout managers and starts observing; initViews
 * reads those lateinit fields, so it must run afterwards.
 */
package com.privarex.fozzeplayer.pages.videoPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseFragment
import com.privarex.fozzeplayer.components.adapter.VideoFileAdapter
import com.privarex.fozzeplayer.databinding.FragmentVideoBinding
import com.privarex.fozzeplayer.event.NullDataEvent
import com.privarex.fozzeplayer.pages.frontPage.MainViewModel
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity
import com.google.android.material.tabs.TabLayout

import model.MediaAlbum

import app.util.DensityUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ui.hide
import ui.show

class VideoFragment :
    BaseFragment<MainViewModel, FragmentVideoBinding>(){
    /**
     * Returns null when the fragment has no activity, which turns every viewModel?. call below
     * into a no-op.
     */
    override fun createViewModel(): MainViewModel? = activity?.let { ViewModelProvider(it)[MainViewModel::class.java] }

    override fun initViews() {
        mBinding.videoFraContentRv.run {
            layoutManager = linearLayoutManager
            adapter = videoFileAdapter
        }

        mBinding.videoFraTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewModel?.videoAlbums?.value?.let { albums ->
                        val targetAlbum = albums[tab.position]
                        if (targetAlbum != null) {
                            // This also fires the selectedVideoAlbum observer, whose selectTabFor
                            // may select the same tab again; TabLayout reports that as
                            // onTabReselected, which is empty, so no loop forms.
                            viewModel?.selectedVideoAlbum?.value = targetAlbum
                            viewModel?.loadVideoList(targetAlbum)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        mBinding.leftIcon.setOnClickListener {
            if (isListLayout) {
                mBinding.videoFraContentRv.run {
                    // Each adapter keeps its own data, so the adapter being swapped in is refilled
                    // from the view model's current list below; the icon then shows the layout
                    // that a further tap would switch to.
                    layoutManager = gridLayoutManager
                    adapter = videoFileGridAdapter
                    context?.let {
                        mBinding.leftIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.list_model_icon))
                    }
                }
                videoFileGridAdapter.setData(viewModel?.getVideoListValue())
                isListLayout = false
            } else {
                mBinding.videoFraContentRv.run {
                    layoutManager = linearLayoutManager
                    adapter = videoFileAdapter
                    context?.let {
                        mBinding.leftIcon.setImageDrawable(
                            AppCompatResources.getDrawable(it, R.drawable.gride_model_icon))
                    }
                }
                videoFileAdapter.setData(viewModel?.getVideoListValue())
                isListLayout = true
            }
        }
        mBinding.refreshLayout.run {
            setColorSchemeColors(this@VideoFragment.resources.getColor(R.color.theme_color, null))
            setOnRefreshListener {
                // The spinner is turned off by the videoList observer once the reloaded list
                // arrives.
                viewModel?.selectedVideoAlbum?.value?.let { album ->
                    viewModel?.loadVideoList(album)
                }
            }
        }
        activity?.run {
            mBinding.rightIcon.setOnClickListener {
                SearchActivity.start(this, SearchActivity.SEARCH_FLAG_VIDEO)
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_video, container, false)

    override fun bindView(fragmentView: View): FragmentVideoBinding = FragmentVideoBinding.bind(fragmentView)

    override fun onPageInit() {
        activity?.run {
            videoFileAdapter = VideoFileAdapter(this, R.layout.item_video_file, mutableListOf(), true)
            linearLayoutManager = LinearLayoutManager(this)
            videoFileGridAdapter = VideoFileAdapter(this, R.layout.item_video_file_grid, mutableListOf(), false)
            gridLayoutManager = GridLayoutManager(this, 2)
        }
        observeViewModel()
    }

    private fun renderTabs(albums: List<MediaAlbum>) {
        // An empty album list swaps the tabs and list for the empty view; the tabs are still
        // cleared below, so stale albums disappear.
        if (albums.isEmpty()) {
            mBinding.videoFraEmptyView.root.show()
            mBinding.videoFraTab.hide()
            mBinding.videoFraContentRv.hide()
        } else {
            mBinding.videoFraEmptyView.root.hide()
            mBinding.videoFraTab.show()
            mBinding.videoFraContentRv.show()
        }
        tabs.clear()
        mBinding.videoFraTab.removeAllTabs()
        activity?.run {
            // One params object, 30 dp high with an 8 dp end margin, both converted to pixels, is
            // shared by every tab view.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(this, 30f)
            ).apply {
                marginEnd = DensityUtils.dpToPx(this@run, 8f)
            }
            albums.forEach { album ->
                val tab = mBinding.videoFraTab.newTab().apply {
                    text = album.name
                }
                // Adding the first tab to an empty TabLayout selects it, so onTabSelected runs for
                // index 0 and loads the first album.
                mBinding.videoFraTab.addTab(tab)
                tab.view.run {
                    layoutParams = params
                    invalidate()
                }
                // tabs mirrors the TabLayout order, so selectTabFor can pick a tab by album index.
                tabs.add(tab)
            }
        }
    }

    private fun observeViewModel() {
        viewModel?.run {
            videoAlbums.observe(this@VideoFragment) {
                renderTabs(it)
            }

            selectedVideoAlbum.observe(this@VideoFragment) { album ->
                selectTabFor(album)
            }

            videoList.observe(this@VideoFragment) { list ->
                activity?.let {
                    // Only a live activity has its refresh spinner cleared.
                    if (!it.isDestroyed) {
                        mBinding.refreshLayout.isRefreshing = false
                    }
                }
                // Only the adapter of the current layout gets the list; the other is refilled when
                // the left icon toggles the layout.
                if (isListLayout) videoFileAdapter.setData(list)
                else videoFileGridAdapter.setData(list)
            }
        }
    }

    override fun useEventBus(): Boolean = true

    private fun selectTabFor(album: MediaAlbum) {
        // Only albums of type 0 are matched against the video tabs, and other types are ignored.
        // The index defaults to 0, so an album id missing from videoAlbums selects the first tab:
        // with ids [5, 9], target 9 gives index 1 and target 7 gives 0.
        if (album.type == 0) {
            val targetId = album.id
            var tabIndex = 0
            viewModel?.videoAlbums?.value?.let { albums ->
                for ((index, videoAlbum) in albums.withIndex()) {
                    if (videoAlbum.id == targetId) {
                        tabIndex = index
                        break
                    }
                }
            }
            if (tabs.isNotEmpty() && tabs.size >= tabIndex) {
                mBinding.videoFraTab.selectTab(tabs[tabIndex])
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NullDataEvent.Event) {
        when(event) {
            NullDataEvent.Event.EVENT_UPDATE_VIDEO_PROGRESS -> {
                // The whole visible adapter is rebound so each item redraws with the updated
                // progress; the hidden adapter gets fresh data through setData on the next toggle.
                val adapter = if (isListLayout) videoFileAdapter else videoFileGridAdapter
                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    private lateinit var videoFileAdapter: VideoFileAdapter
    private lateinit var videoFileGridAdapter: VideoFileAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager

    // true while the linear list is shown; a click on the left icon switches to the grid
    private var isListLayout: Boolean = true

    private val tabs = mutableListOf<TabLayout.Tab>()
}
