/*
 * RecyclerView holder base that calls initViews from its constructor, before subclass property
 * initializers have run.
 */
package com.privarex.fozzeplayer.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        initViews()
    }

    abstract fun initViews()
}
