/*
 * Shows a single date label inside a rounded, tinted background. The layout comes from a view
 * binding inflated into this frame, and setDate changes only the label text.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.DateViewBinding

class ChatDateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val chatDateView: DateViewBinding

    init {
        // Passing true attaches the inflated layout as a child of this frame, so the root needs no
        // separate addView.
        chatDateView = DateViewBinding.inflate(LayoutInflater.from(context), this, true)
        chatDateView.root.background = AndroidUtil.getDrawable(R.drawable.chime_edit_text_bg)
        // The tint recolours the drawable set on the previous line, so it must come after the
        // background is assigned.
        chatDateView.root.backgroundTintList = ColorStateList.valueOf(AndroidUtil.getColor(R.color.chime_meeting_conversation_msg_compose_bg_color))
    }

    fun setDate(date: String) {
        chatDateView.dateView.text = date
    }
}
