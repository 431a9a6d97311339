/*
 * Lets the user enter a stream address, check its scheme, open it in VideoPlayerActivity and keep
 * it in a history list shown below the input. The view model comes from the activity's
 * ViewModelProvider. Each onResume reloads saved history into its LiveData, and the observer
 * registered in onPageInit redraws the list or hides the history section. mAdapter must be set by
 * initViews before a non-empty history reaches onHistoryChanged, or the lateinit access throws.
 */
package com.privarex.fozzeplayer.pages.webPlayPage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseFragment
import com.privarex.fozzeplayer.components.adapter.HistoryLinkAdapter
import com.privarex.fozzeplayer.databinding.FragmentWebPlayBinding
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity
import dialog.DialogBuilder
import app.util.AppPreferences
import ui.ViewUtils

class WebPlayFragment : BaseFragment<WebPlayViewModel, FragmentWebPlayBinding>() {
    lateinit var mAdapter: HistoryLinkAdapter

    override fun onPageInit() {
        observeHistory()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_web_play, container, false)
    }

    override fun initViews() {
        val activity = activity ?: return

        // The adapter starts empty and is filled only by onHistoryChanged.
        mAdapter = HistoryLinkAdapter(activity, R.layout.item_history_link, mutableListOf())
        mBinding.webPlayFraRv.layoutManager = LinearLayoutManager(activity)
        mBinding.webPlayFraRv.adapter = mAdapter

        mBinding.webPlayFraOpenToTv.setOnClickListener { onPlayClick(activity, it) }
        mBinding.webPlayFraDeleteIb.setOnClickListener { onClearClick(activity, it) }
        // Tapping a saved link only fills the input, so playback still needs the play button.
        mAdapter.setItemClickListener { address -> fillAddress(address) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads history from preferences on every resume, and the observer then refreshes the
        // list.
        viewModel?.loadHistory()
        showFirstTip()
    }

    override fun bindView(fragmentView: View): FragmentWebPlayBinding {
        return FragmentWebPlayBinding.bind(fragmentView)
    }

    override fun createViewModel(): WebPlayViewModel? {
        return activity?.let {
            // The instance is scoped to the activity rather than this fragment, so other fragments
            // of the same activity asking for WebPlayViewModel get the same one.
            ViewModelProvider(it).get(WebPlayViewModel::class.java)
        }
    }

    fun observeHistory() {
        viewModel?.history?.observe(this) {
            onHistoryChanged(it)
        }
    }

    private fun onHistoryChanged(list: List<String>) {
        // An empty list only hides the section and leaves the adapter's old rows in place.
        if (list.isEmpty()) {
            setHistoryVisible(false)
        } else {
            mAdapter.setData(list)
            setHistoryVisible(true)
        }
    }

    private fun onPlayClick(activity: FragmentActivity, view: View) {
        // Blank or whitespace-only input is ignored with no message.
        if (mBinding.urlInput.text.toString().isBlank()) return

        if (isValidUrl(mBinding.urlInput.text.toString())) {
            val intent = Intent(activity, VideoPlayerActivity::class.java)

            val address = mBinding.urlInput.text.toString().trim()
            intent.putExtra("path", address)
            startActivity(intent)
            // Does nothing if history has not been loaded yet, because addHistory returns early on
            // a null value.
            viewModel?.addHistory(address)
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_url), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun onClearClick(activity: FragmentActivity, view: View) {
        // History is cleared only on OK, and the saved empty list then makes the observer hide the
        // section.
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.tip_clear))
            .setPositiveButton(activity.getString(R.string.ok)) { di, i ->
                viewModel?.clearHistory()
            }
            .setNegativeButton(activity.getString(R.string.no)) { di, i ->
                di.dismiss()
            }
            .create().show()
    }

    private fun fillAddress(address: String) {
        mBinding.urlInput.setText(address)
    }

    fun setHistoryVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(mBinding.webPlayFraHistoryTip)
            ViewUtils.show(mBinding.webPlayFraDeleteIb)
            ViewUtils.show(mBinding.webPlayFraRv)
        } else {
            ViewUtils.hide(mBinding.webPlayFraHistoryTip)
            ViewUtils.hide(mBinding.webPlayFraDeleteIb)
            ViewUtils.hide(mBinding.webPlayFraRv)
        }
    }

    fun showFirstTip() {
        // The flag is saved before the dialog, so the tip is offered once even if context is null
        // and no dialog appears.
        if (!AppPreferences.getInstance().isShowUrlMessage(context)) {
            AppPreferences.getInstance().setShowUrlMessage(context, true)
            context?.let { DialogBuilder(it) }?.setMessage(getString(R.string.tip_on_url))
                ?.show()
        }
    }

    fun isValidUrl(address: String): Boolean {
        return (address.startsWith("http://") || address.startsWith("https://") ||
                address.startsWith("ftp://")) ||
                address.startsWith("rtsp://") || address.startsWith("rtmp://")
    }
}
