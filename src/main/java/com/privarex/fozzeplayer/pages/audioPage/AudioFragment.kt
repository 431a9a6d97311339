/*
 * Shows audio albums as tabs, with the selected album's files in a list below. Everything is
 * driven by a MainViewModel scoped to the host activity. When audioAlbums changes, the tabs are
 * rebuilt. Picking a tab writes selectedAudioAlbum and calls loadAudioList. The selectedAudioAlbum
 * observer selects the matching tab. Each audioList value fills the adapter and stops the refresh
 * spinner. The observers use commonFileAdapter, which initViews creates, so initViews has to run
 * before onPageInit.
 */
package com.privarex.fozzeplayer.pages.audioPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseFragment
import com.privarex.fozzeplayer.components.adapter.CommonFileAdapter
import com.privarex.fozzeplayer.databinding.FragmentAudioBinding
import com.privarex.fozzeplayer.pages.frontPage.MainViewModel
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity
import com.google.android.material.tabs.TabLayout
import model.MediaAlbum
import ui.hide
import ui.show
import app.util.DensityUtils
import java.util.ArrayList

class AudioFragment : BaseFragment<MainViewModel, FragmentAudioBinding>() {

    private val tabs = mutableListOf<TabLayout.Tab>()
    private lateinit var commonFileAdapter: CommonFileAdapter

    override fun createViewModel(): MainViewModel? {
        // When the fragment is detached this returns null, and every viewModel?. call then does
        // nothing.
        return activity?.let { ViewModelProvider(it).get(MainViewModel::class.java) }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_audio, container, false)
    }

    override fun bindView(fragmentView: View): FragmentAudioBinding {
        return FragmentAudioBinding.bind(fragmentView)
    }

    override fun initViews() {
        val activity = activity ?: return

        commonFileAdapter = CommonFileAdapter(activity, R.layout.item_album, ArrayList())

        mBinding.audioList.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = commonFileAdapter
        }

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Tab positions index straight into audioAlbums because updateCategories
                    // builds the tabs from that same list in the same order.
                    viewModel?.audioAlbums?.value?.get(tab.position)?.let { category ->
                        viewModel?.selectedAudioAlbum?.value = category
                        // Setting selectedAudioAlbum triggers selectTabForCategory, which selects
                        // this tab again. That arrives as onTabReselected, which is empty, so no
                        // loop follows.
                        viewModel?.loadAudioList(category)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        mBinding.audioFraSearchIv.setOnClickListener {
            SearchActivity.start(activity, SearchActivity.SEARCH_FLAG_AUDIO)
        }

        mBinding.refreshLayout.setColorSchemeColors(resources.getColor(R.color.theme_color, null))
        mBinding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads only the currently selected album.
            viewModel?.selectedAudioAlbum?.value?.let {
                viewModel?.loadAudioList(it)
            }
        }
    }

    override fun onPageInit() {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel?.apply {
            audioAlbums.observe(this@AudioFragment) { updateCategories(it) }
            selectedAudioAlbum.observe(this@AudioFragment) { selectTabForCategory(it) }
            audioList.observe(this@AudioFragment) {
                val activity = activity
                // The spinner is reset only while the host activity is alive.
                if (activity != null && !activity.isDestroyed) mBinding.refreshLayout.isRefreshing = false
                commonFileAdapter.setData(it)
            }
        }
    }

    private fun updateCategories(categories: List<MediaAlbum>) {
        if (categories.isEmpty()) {
            mBinding.empty.root.show()
            mBinding.tabLayout.hide()
            mBinding.audioList.hide()
        } else {
            mBinding.empty.root.hide()
            mBinding.tabLayout.show()
            mBinding.audioList.show()
        }

        // The tabs list and the TabLayout are cleared and rebuilt together, so tabs[i] is always
        // the tab at position i.
        tabs.clear()
        mBinding.tabLayout.removeAllTabs()

        activity?.let { ctx ->
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(ctx, 28f)).apply {
                marginEnd = DensityUtils.dpToPx(ctx, 8f)
            }

            categories.forEach { category ->
                mBinding.tabLayout.newTab().apply {
                    text = category.name
                    // Adding the first tab to an empty TabLayout selects it, which fires
                    // onTabSelected and loads the first album.
                    mBinding.tabLayout.addTab(this)
                    view.layoutParams = params
                    view.invalidate()
                    tabs.add(this)
                }
            }
        }
    }

    private fun selectTabForCategory(category: MediaAlbum) {
        // Only albums whose type is 1 move the tab selection.
        if (category.type != 1) return

        // Falls back to the first tab when the album is not found
        val index = viewModel?.audioAlbums?.value?.indexOfFirst { it.path == category.path }?.takeIf { it >= 0 } ?: 0
        if (tabs.isNotEmpty() && tabs.size >= index) {
            mBinding.tabLayout.selectTab(tabs[index])
        }
    }
}
