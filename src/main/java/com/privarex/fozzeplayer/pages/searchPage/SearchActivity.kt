/*
 * Lets the user search media by the text in titleEdit. The scope is all, video or audio, set by an
 * int flag that start puts in the launch intent. initData reads the flag and subscribes to the
 * view model's three result LiveData. initView wires the back and search clicks and picks the
 * field hint, and every result list is shown through the one CommonFileAdapter.
 */
package com.privarex.fozzeplayer.pages.searchPage

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseActivity
import com.privarex.fozzeplayer.components.adapter.CommonFileAdapter
import com.privarex.fozzeplayer.databinding.ActivitySearchBinding

import kotlin.properties.Delegates

class SearchActivity : BaseActivity<SearchViewModel, ActivitySearchBinding>() {
    /**
     * Backed by Delegates.notNull, so reading it before initData assigns it throws
     * IllegalStateException; initView reads it, so initData must run first.
     */
    private var mSearchFlag: Int by Delegates.notNull()

    override fun initData() {
        // A missing extra falls back to searching both audio and video.
        mSearchFlag = intent.getIntExtra(INTENT_SEARCH_FLAG, SEARCH_FLAG_ALL)
        observeViewModel()
    }

    override fun initView() {
        mBinding.searchActBackIv.setOnClickListener {
            finish()
        }

        commonFileAdapter = CommonFileAdapter(this, R.layout.item_album, mutableListOf(), true)
        mBinding.searchList.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = commonFileAdapter
        }

        mBinding.searchActOpenToTv.setOnClickListener {
            // A flag outside the three constants matches no branch, so the click does nothing.
            when(mSearchFlag) {
                SEARCH_FLAG_ALL -> viewModel?.searchAVFiles(mBinding.titleEdit.text.toString())
                SEARCH_FLAG_VIDEO -> viewModel?.searchVideoFiles(mBinding.titleEdit.text.toString())
                SEARCH_FLAG_AUDIO -> viewModel?.searchAudioFiles(mBinding.titleEdit.text.toString())
            }
        }

        // For an unknown flag the else branch returns early and the field keeps its layout hint;
        // the hint is set last, so nothing else is skipped.
        val hintResId = when(mSearchFlag) {
            SEARCH_FLAG_ALL -> R.string.search_hint_av
            SEARCH_FLAG_VIDEO -> R.string.search_hint_video
            SEARCH_FLAG_AUDIO -> R.string.search_hint_audio
            else -> return
        }
        mBinding.titleEdit.hint = getString(hintResId)
    }

    override fun initViewModel(): SearchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]

    override fun initBindingView(): ActivitySearchBinding = ActivitySearchBinding.inflate(LayoutInflater.from(this), mHostLayout, true)

    private fun observeViewModel() {
        // All three observers write to the same adapter, so the list shows whichever search
        // emitted last; they touch commonFileAdapter only when a result arrives, so initView must
        // have assigned it by then.
        viewModel?.run {
            avResults.observe(this@SearchActivity) { list ->
                commonFileAdapter.setData(list)
            }

            audioResults.observe(this@SearchActivity) { list ->
                commonFileAdapter.setData(list)
            }

            videoResults.observe(this@SearchActivity) { list ->
                commonFileAdapter.setData(list)
            }
        }
    }

    lateinit var commonFileAdapter: CommonFileAdapter

    companion object {
        const val SEARCH_FLAG_ALL = 0
        const val SEARCH_FLAG_VIDEO = 1
        const val SEARCH_FLAG_AUDIO = 2

        const val INTENT_SEARCH_FLAG = "intent_search_flag"

        fun start(from: Context, searchFlag: Int) {
            from.startActivity(Intent(from, SearchActivity::class.java).apply {
                putExtra(INTENT_SEARCH_FLAG, searchFlag)
            })
        }
    }
}
