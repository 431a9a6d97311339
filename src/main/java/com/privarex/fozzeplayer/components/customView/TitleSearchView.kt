/*
 * A FrameLayout whose constructor runs initAttributes and then setupViews, and both of those have
 * empty bodies. attrs is non-null, so the view can only be built with an AttributeSet, for example
 * from XML inflation.
 */
package com.privarex.fozzeplayer.components.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TitleSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initAttributes(context, attrs, defStyleAttr)
        setupViews()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
    }

    private fun setupViews() {
    }
}
