/*
 * Front page that lists media albums from the activity-scoped MainViewModel, sends album taps to
 * the video or audio tab, and opens a system file picker whose chosen file is played in the
 * matching player. onViewBound registers the picker launcher, initViews builds the adapter and
 * click handlers, and onPageInit starts observing albums and either loads them or first asks for
 * storage access. Albums are loaded from three places: onPageInit when access was already
 * recorded, pull-to-refresh, and the permission request once every permission is granted. Each new
 * album list stops the refresh spinner and replaces the adapter's data.
 */
package com.privarex.fozzeplayer.pages.frontPage

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseFragment
import com.privarex.fozzeplayer.components.adapter.AlbumAdapter
import com.privarex.fozzeplayer.databinding.FragmentPlayerDocumentBinding
import com.privarex.fozzeplayer.pages.frontPage.setting.SettingActivity
import com.privarex.fozzeplayer.pages.searchPage.SearchActivity
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import model.MediaAlbum
import app.util.AppPreferences
import app.util.DeviceUtils
import app.util.FilePathUtils
import dialog.DialogBuilder

class PlayerDocumentFragment : BaseFragment<MainViewModel, FragmentPlayerDocumentBinding>() {
    /**
     * Created on first use, so the RxPermissions instance is only built when a permission request
     * is actually made.
     */
    private val mRxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Both entries must be granted before requestStoragePermissions loads albums, since its
     * counter is compared against this array's size.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun createViewModel(): MainViewModel? {
        // Scoped to the host activity, so the same MainViewModel instance is shared with the
        // activity and any other fragment that asks for it; returns null while the fragment is not
        // attached.
        return activity?.run {
            ViewModelProvider(this).get(MainViewModel::class.java)
        }
    }

    /**
     * Assigned in initViews only when an activity is present; observeAlbums reads it, so initViews
     * must have run before the first album list arrives or the lateinit access throws.
     */
    private lateinit var albumAdapter: AlbumAdapter
    /**
     * Registered in onViewBound and launched from the controlsLayout click listener, so
     * onViewBound must have run before the first click.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun bindView(fragmentView: View): FragmentPlayerDocumentBinding {
        return FragmentPlayerDocumentBinding.bind(fragmentView)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_player_document, container, false)
    }

    private fun observeAlbums() {
        viewModel?.avAlbums?.apply {
            // Uses the fragment as lifecycle owner, so updates are only delivered while the
            // fragment is active.
            observe(this@PlayerDocumentFragment) { list ->
                activity?.let {
                    // Leaves the refresh view alone when the host activity is already destroyed;
                    // the adapter still receives the list.
                    if (!it.isDestroyed) {
                        mBinding.refreshLayout.isRefreshing = false
                    }
                }
                albumAdapter.setData(list)
            }
        }
    }

    override fun initViews() {
        // Init the adapter
        activity?.let { act ->
            albumAdapter = AlbumAdapter(act, R.layout.item_album, mutableListOf())
            // The position indexes the current avAlbums value, so the adapter's list and avAlbums
            // must stay in the same order; nothing happens while avAlbums is null.
            albumAdapter.setHolderClickListener { holder: RecyclerView.ViewHolder, position: Int ->
                @Suppress("UNCHECKED_CAST")
                (viewModel?.avAlbums?.value as MutableList<MediaAlbum>?)?.let { sources ->
                    val mediaItem = sources[position]
                    viewModel?.let { viewModel ->
                        when (mediaItem.type) {
                            // Type 0 is a video album and goes to tab 1, type 1 is an audio album
                            // and goes to tab 2. Any other type is ignored.
                            0 -> {
                                viewModel.selectedVideoAlbum.value = mediaItem
                                viewModel.selectedIndex.value = 1
                            }
                            1 -> {
                                viewModel.selectedAudioAlbum.value = mediaItem
                                viewModel.selectedIndex.value = 2
                            }
                        }
                    }
                }
            }
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            mBinding.recyclerView.layoutManager = linearLayoutManager
            mBinding.recyclerView.adapter = albumAdapter

            // Init the settings
            mBinding.rightIcon.setOnClickListener {
                SettingActivity.openSettings(act)
            }

            // Search
            mBinding.leftIcon.setOnClickListener {
                SearchActivity.start(act, SearchActivity.SEARCH_FLAG_ALL)
            }

            val pckManager = act.packageManager
            mBinding.controlsLayout.setOnClickListener {
                it?.let {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "*/*"
                    resultLauncher.launch(intent)
                }
            }

            mBinding.refreshLayout.setOnRefreshListener {
                viewModel?.loadAVAlbums()
            }
        }
    }

    override fun onViewBound() {
        super.onViewBound()
        activity?.let { activity ->
            resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
                result?.data?.data?.apply {
                    val path = FilePathUtils.getFilePath(activity, this)
                    val mimeType = FilePathUtils.getMimeType(activity, this)
                    // Chosen by MIME prefix: audio/mpeg opens BackgroundAudioActivity, while
                    // video/mp4 and any other type open VideoPlayerActivity.
                    var intent = when {
                        mimeType.startsWith("audio") -> {
                            Intent(activity, BackgroundAudioActivity::class.java)
                        }
                        mimeType.startsWith("video") -> {
                            Intent(activity, VideoPlayerActivity::class.java)
                        }
                        else -> {
                            Intent(activity, VideoPlayerActivity::class.java)
                        }
                    }
                    intent.apply {
                        // The name is the text after the last slash, e.g. /sdcard/Music/song.mp3
                        // gives song.mp3; a path with no slash is used whole.
                        putExtra("name", path.split('/').last())
                        putExtra("path", path)
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onPageInit() {
        observeAlbums()

        // When access has not been recorded, a dialog explains the need and its confirm button
        // starts the permission request; albums are then loaded only from that request.
        if (!AppPreferences.getInstance().isExternalStoragePermitted(context)) {
            context?.let {
                DialogBuilder(it).setMessage(getString(R.string.external_storage_permission_description)).run {
                    val callback = object : DialogBuilder.DialogCallback {
                        override fun onConfirm() {
                            requestStoragePermissions()
                        }
                    }
                    build(callback)
                }.apply {
                    show()
                }
            }
            // The flag is stored as soon as the dialog is shown, before any answer, so later page
            // inits skip the dialog and load albums directly.
            AppPreferences.getInstance().setExternalStoragePermission(context, true)
            return
        }
        viewModel?.loadAVAlbums()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gradient mask background is applied only when dark mode is on and the device counts
        // as a tablet.
        if (AppPreferences.getInstance().isDarkMode(activity) && DeviceUtils.isTablet()) {
            mBinding.container.setBackgroundResource(R.drawable.bg_linear_gradient_mask)
        }
    }

    private fun requestStoragePermissions() {
        // Counts granted results; requestEach emits one result per permission, so with two
        // permissions albums load only after both are granted, and any denial means no load from
        // here.
        var index = 0

        activity?.let {
            mRxPermissions.requestEach(*requiredPermissions)
                .subscribe {
                    if (it.granted) {
                        if (++index == requiredPermissions.size) {
                            viewModel?.loadAVAlbums()
                        }
                    }
                }.apply {
                    isDisposed
                }
        }
    }
}
