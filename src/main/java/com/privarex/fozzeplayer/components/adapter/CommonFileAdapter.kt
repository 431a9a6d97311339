/*
 * Lists video and audio MediaItems in the album row layout and starts the video player or
 * background audio activity when a row is tapped. Video rows get a Glide thumbnail from the item
 * uri and show their duration. Audio rows get a cover read on the IO dispatcher and kept in a map
 * keyed by path, so later binds of the same file skip the read. Each view holder keeps the job of
 * its pending cover read, and bindItem cancels it before reusing the holder. With isSearch set,
 * the empty state has no drawable and shows a no-results message.
 */
package com.privarex.fozzeplayer.components.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.privarex.fozzeplayer.base.BaseRVAdapter
import com.privarex.fozzeplayer.base.BaseViewHolder
import com.privarex.fozzeplayer.bean.FileType
import com.privarex.fozzeplayer.databinding.ItemAlbumBinding
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity
import com.privarex.resource.R
import com.google.gson.Gson
import app.util.FormatHelper
import model.MediaItem
import model.ItemList
import ui.ViewUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonFileAdapter(context: Context,
                        layoutId: Int,
                        data: List<MediaItem>,
                        private val isSearch: Boolean = false) : BaseRVAdapter<MediaItem, CommonFileAdapter.ThisVH>(
    context,
    layoutId,
    data, true, true
) {
  // audio covers by file path; null when the file has none
  private val bitmapCache = Collections.synchronizedMap(hashMapOf<String, Bitmap?>())

  override fun getEmptyDrawable(): Drawable? {
    return if (isSearch) null else AppCompatResources.getDrawable(mContext, R.drawable.ic_empty_list)
  }

  override fun getEmptyText(): String {
    return if (isSearch) mContext.getString(R.string.no_search_result) else mContext.getString(R.string.no_data)
  }


  /**
   * The player gets name and path plus an avlist extra holding a Gson-serialized ItemList with
   * this single item, so video playback starts with a one-entry list.
   */
  private fun playVideo(data: MediaItem, view: View) {
    val playIntent = Intent(mContext, VideoPlayerActivity::class.java)
    playIntent.putExtra("name", data.name)
    playIntent.putExtra("path", data.path)
    val records = mutableListOf<ItemList.ItemRecord>()
    records.add(ItemList.ItemRecord(data.name, data.path, data.duration))
    playIntent.putExtra("avlist", Gson().toJson(ItemList(records)))

    mContext.startActivity(playIntent)
  }

  /**
   * Unlike playVideo, the avlist extra here comes from toJson() rather than a one-item list built
   * from this row.
   */
  private fun playAudio(data: MediaItem, view: View) {
    val playIntent = Intent(mContext, BackgroundAudioActivity::class.java)
    playIntent.putExtra("name", data.name)
    playIntent.putExtra("path", data.path)
    playIntent.putExtra("avlist", toJson())

    mContext.startActivity(playIntent)
  }

  override fun createItemHolder(view: View, viewType: Int): ThisVH {
    return ThisVH(view)
  }

  override fun bindItem(holder: ThisVH, i: Int) {
    val binding = holder.binding
    // A cover still being read for the row's earlier file must not land on its new one.
    holder.coverJob?.cancel()

    getItem(i)?.let { data ->
      ViewUtils.hide(binding.albumArrow)
      when (data.type) {
        FileType.TYPE_VIDEO_FILE -> {
          binding.albumNameTv.text = data.name
          // For video rows the count line shows the formatted duration and the name line the name.
          binding.albumCountTv.text = FormatHelper.formatTime(data.duration)
          Glide.with(mContext)
              .load(data.uri)
              .centerCrop()
              .error(AppCompatResources.getDrawable(mContext, R.drawable.ic_thumb_grid))
              .into(binding.icon)
          binding.root.setOnClickListener {
            playVideo(data, it)
          }
        }
        FileType.TYPE_AUDIO_FILE -> {
          binding.albumNameTv.text = data.name
          binding.albumCountTv.text = data.title
          binding.root.setOnClickListener {
            playAudio(data, it)
          }
          val bindingIcon = binding.icon
          // containsKey is used rather than a null check because a stored null marks a file known
          // to have no cover, which goes straight to the default icon without another read.
          if (bitmapCache.containsKey(data.path)) {
            bitmapCache[data.path]?.let { cacheCover ->
              Glide.with(mContext).load(cacheCover)
                  .fitCenter()
                  .error(AppCompatResources.getDrawable(mContext, R.drawable.ic_default_audio_thumb))
                  .into(bindingIcon)
            } ?: bindingIcon.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_default_audio_thumb))
          } else {
            // The scope is not tied to any lifecycle, so only the holder's stored job can stop it;
            // the cover is cached before switching to Main, so a read cancelled mid-way may still
            // fill the cache.
            holder.coverJob = CoroutineScope(Dispatchers.IO).launch {
              val cover = FormatHelper.getAudioCover(data.path)
              this@CommonFileAdapter.bitmapCache[data.path] = cover
              // Glide and view updates must run on the main thread; if the job was cancelled
              // meanwhile, withContext throws before the icon is touched.
              withContext(Dispatchers.Main) {
                if (cover != null) {
                  Glide.with(mContext).load(cover)
                      .fitCenter()
                      .error(AppCompatResources.getDrawable(mContext, R.drawable.ic_default_audio_thumb))
                      .into(bindingIcon)
                } else {
                  bindingIcon.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_default_audio_thumb))
                }
              }
            }
          }
        }
        else -> {}

      }

    }

  }

  class ThisVH(view: View) : BaseViewHolder(view) {

    lateinit var binding: ItemAlbumBinding
    /**
     * Replaced on each new cover read, so it always refers to the latest bind that started one.
     */
    var coverJob: Job? = null

    override fun initViews() {
      binding = ItemAlbumBinding.bind(itemView)
    }
  }
}
