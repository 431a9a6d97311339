/*
 * Calls onLoadMore when a scroll state change finds the last item completely visible and isLoading
 * is 0, and any other isLoading value suppresses the call. The layout manager must be a
 * LinearLayoutManager or a subclass of it, otherwise the cast throws.
 */
package com.privarex.fozzeplayer.components.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndRecyclerOnScrollListener : RecyclerView.OnScrollListener() {

    var isLoading = 0

    abstract fun onLoadMore()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        val total = layoutManager.itemCount

        // With an empty list both sides are -1, so onLoadMore fires even when there are no items.
        if (lastVisible == total - 1 && isLoading == 0) {
            onLoadMore()
        }
    }
}
