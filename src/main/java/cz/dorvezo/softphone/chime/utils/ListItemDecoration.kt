/*
 * A RecyclerView item decoration that pushes every item down by a fixed top offset in pixels,
 * which defaults to 0, so rows are spaced apart.
 */
package cz.dorvezo.softphone.chime.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the given space above every item of a list.
 */
class ListItemDecoration(private val top: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the top side is set, so the left, right and bottom offsets stay at zero.
        outRect.top = top
    }
}
