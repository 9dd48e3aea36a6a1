package com.nortafen.kevo.util

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items apart: [spacing] pixels after each item, below it in a vertical list and
 * to its right in a horizontal one.
 */
class ItemDecorationSpacing(private val orientation: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any value other than HORIZONTAL, VERTICAL included, is spaced as a vertical list.
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.right = spacing
        } else {
            // The last item gets the gap too, so the list ends with spacing.
            outRect.bottom = spacing
        }
    }
}
