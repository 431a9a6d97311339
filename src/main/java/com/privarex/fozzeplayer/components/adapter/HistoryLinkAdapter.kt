/*
 * Shows each string as one link row and, when an item click listener is set, passes that row's
 * string to it on tap.
 */
package com.privarex.fozzeplayer.components.adapter

import android.content.Context
import android.view.View
import com.privarex.fozzeplayer.base.BaseRVAdapter
import com.privarex.fozzeplayer.base.BaseViewHolder
import com.privarex.fozzeplayer.databinding.ItemHistoryLinkBinding

class HistoryLinkAdapter(
    context: Context,
    layoutId: Int,
    data: List<String>
) : BaseRVAdapter<String, HistoryLinkAdapter.ThisVH>(context, layoutId, data) {


  class ThisVH(view: View) : BaseViewHolder(view) {

    lateinit var binding: ItemHistoryLinkBinding

    override fun initViews() {
      binding = ItemHistoryLinkBinding.bind(itemView)
    }
  }

  override fun createItemHolder(view: View, viewType: Int): ThisVH {
    return ThisVH(view)
  }

  override fun bindItem(holder: ThisVH, i: Int) {

    holder.binding.linkText.text = getItem(i)
    // The listener is read at bind time, so rows bound before it is set get no click handler until
    // rebound.
    itemClickListener?.let {
      holder.binding.root.setOnClickListener { v -> it.onItemClick(getItem(i)) }
    }
  }
}
