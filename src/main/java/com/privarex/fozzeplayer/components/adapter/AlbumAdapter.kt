/*
 * Binds MediaAlbum items into album rows through BaseRVAdapter: each holder binds its layout once
 * in initViews, and bindItem fills the texts and forwards taps to the holder click listener with
 * the row index.
 */
package com.privarex.fozzeplayer.components.adapter

import android.content.Context
import android.view.View
import com.privarex.fozzeplayer.base.BaseRVAdapter
import com.privarex.fozzeplayer.base.BaseViewHolder
import com.privarex.fozzeplayer.databinding.ItemAlbumBinding
import com.privarex.resource.R
import model.MediaAlbum

/**
 * Rows show the album's path as its name and its item count below it.
 */
class AlbumAdapter(
    context: Context, layoutId: Int, data: List<MediaAlbum>
) : BaseRVAdapter<MediaAlbum, AlbumAdapter.ThisVH>(
    context,
    layoutId,
    data,
    true,
    true
) {


  class ThisVH(view: View) : BaseViewHolder(view) {
    lateinit var binding: ItemAlbumBinding

    override fun initViews() {
      binding = ItemAlbumBinding.bind(itemView)
    }
  }

  override fun createItemHolder(view: View, viewType: Int): ThisVH {
    return ThisVH(view)
  }

  override fun bindItem(holder: ThisVH, i: Int) {
    // Only a non-null item is shown; e.g. the path /storage/emulated/0/Movies displays as the
    // phone storage label followed by /Movies, and the count uses the video or audio format
    // string.
    getItem(i)?.let { data ->
      holder.binding.albumNameTv.text = data.path.replace("/storage/emulated/0", mContext.getString(R.string.phone_storage))
      // type 0 is a video album, 1 an audio album
      when (data.type) {
        0 -> {
          holder.binding.albumCountTv.text = String.format(mContext.getString(R.string.video_count), data.count)
        }
        1 -> {
          holder.binding.albumCountTv.text = String.format(mContext.getString(R.string.audio_count), data.count)
        }
      }

      // Index i is captured at bind time.
      holder.binding.root.setOnClickListener {
        holderClickListener?.onHolderClick(holder, i)
      }
    }

  }

}
