/*
 * Binds media items into either a list row or a grid cell and opens VideoPlayerActivity when one
 * is tapped. The constructor's isListMode flag decides both which holder createItemHolder builds
 * and which holder type bindItem casts to, so it must match the layoutId given to the base
 * adapter. Each bind fills the title, name, size in megabytes, a Glide thumbnail and a
 * watched-progress bar. The progress comes from the position AppPreferences remembers for the
 * item's path, and the click hands the player the item plus the whole adapter as JSON.
 */
package com.privarex.fozzeplayer.components.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.base.BaseRVAdapter
import com.privarex.fozzeplayer.base.BaseViewHolder
import com.privarex.fozzeplayer.databinding.ItemVideoFileBinding
import com.privarex.fozzeplayer.databinding.ItemVideoFileGridBinding
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity
import androidx.appcompat.content.res.AppCompatResources
import model.MediaItem
import ui.hide
import ui.show
import app.util.AppPreferences
import app.util.DecimalFormatProvider

class VideoFileAdapter(
    context: Context,
    layoutId: Int,
    data: MutableList<MediaItem>,
    private val isListMode: Boolean
) : BaseRVAdapter<MediaItem, BaseViewHolder>(context, layoutId, data, true, true) {

    override fun createItemHolder(itemView: View, viewType: Int): BaseViewHolder {
        return if (isListMode) ListVH(itemView) else GridVH(itemView)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // getItem may return null for the position, and in that case the holder is left unchanged.
        getItem(position)?.let { item ->
            if (isListMode) {
                // This cast holds only because createItemHolder built a ListVH under the same
                // isListMode value.
                val binding = (holder as ListVH).binding
                binding.apply {
                    videoFileName.text = item.title
                    videoFileDuration.text = item.name

                    // Dividing the size in bytes by 1048576 (1024 × 1024) gives megabytes, so
                    // 52428800 bytes becomes 50 before the shared DecimalFormat formats it for the
                    // video_size_MB string.
                    val df = DecimalFormatProvider.decimalFormat().format(item.size / 1048576f)
                    sizeText.text = String.format(mContext.getString(R.string.video_size_MB), df)

                    // If Glide cannot load the item's uri, the error drawable is shown in the
                    // thumbnail instead, and the list and grid branches use different drawables.
                    Glide.with(mContext)
                        .load(item.uri)
                        .fitCenter()
                        .error(AppCompatResources.getDrawable(mContext, R.drawable.toast_can_not_show_bg))
                        .into(thumbnail)

                    val time = AppPreferences.getInstance().getRememberedTime(mContext, item.path)
                    // The bar appears only when a remembered position exists and lies within a
                    // nonzero duration. For example, 30000 of 120000 gives (30000 × 100) / 120000
                    // = 25 percent, and the nonzero-duration test also keeps the division below
                    // from failing.
                    if (time <= item.duration && time != 0L && item.duration != 0L) {
                        videoFileProgress.show()
                        videoFileProgress.progress = if (item.duration != 0L) (time * 100 / item.duration).toInt() else 0
                    } else {
                        videoFileProgress.hide()
                    }
                }

                // Here `this` is the adapter, not the binding, so "avlist" carries the adapter's
                // toJson output next to the tapped item's name and path.
                binding.root.setOnClickListener {
                    val intent = Intent(mContext, VideoPlayerActivity::class.java)
                    // Only list mode logs the uri and path, under the DEV tag.
                    Log.d("DEV", "uri: ${item.uri}")
                    Log.d("DEV", "path: ${item.path}")
                    intent.putExtra("name", item.name)
                    intent.putExtra("path", item.path)
                    intent.putExtra("avlist", this.toJson())
                    mContext.startActivity(intent)
                }

            } else {
                // The grid branch mirrors the list branch apart from the error drawable and the
                // log lines.
                val binding = (holder as GridVH).binding
                binding.apply {
                    videoFileName.text = item.title
                    videoFileDuration.text = item.name

                    val df = DecimalFormatProvider.decimalFormat().format(item.size / 1048576f)
                    sizeText.text = String.format(mContext.getString(R.string.video_size_MB), df)

                    Glide.with(mContext)
                        .load(item.uri)
                        .fitCenter()
                        .error(AppCompatResources.getDrawable(mContext, R.drawable.toast_network_error_bg))
                        .into(thumbnail)

                    val time = AppPreferences.getInstance().getRememberedTime(mContext, item.path)
                    if (time <= item.duration && time != 0L && item.duration != 0L) {
                        videoFileProgress.show()
                        videoFileProgress.progress = if (item.duration != 0L) (time * 100 / item.duration).toInt() else 0
                    } else {
                        videoFileProgress.hide()
                    }
                }

                binding.root.setOnClickListener {
                    val intent = Intent(mContext, VideoPlayerActivity::class.java)
                    intent.putExtra("name", item.name)
                    intent.putExtra("path", item.path)
                    intent.putExtra("avlist", this.toJson())
                    mContext.startActivity(intent)
                }
            }
        }
    }

    class ListVH(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The binding is set only in initViews, so reading it before initViews has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: ItemVideoFileBinding

        override fun initViews() {
            binding = ItemVideoFileBinding.bind(itemView)
        }
    }

    class GridVH(itemView: View) : BaseViewHolder(itemView) {
        /**
         * As in ListVH, this binding stays unset until initViews runs.
         */
        lateinit var binding: ItemVideoFileGridBinding

        override fun initViews() {
            binding = ItemVideoFileGridBinding.bind(itemView)
        }

    }
}
