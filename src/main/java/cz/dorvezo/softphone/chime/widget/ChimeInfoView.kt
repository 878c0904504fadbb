/*
 * Displays a secondary label and an icon taken from XML attributes, plus a main text set in code,
 * on a tinted background, and passes icon clicks on to a callback with the main text. The init
 * block reads the styled attributes once. The click listener looks up the callback and the text
 * only when a click happens, so setCallback and setMainText can be called in any order after
 * construction.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeInfoViewBinding

/**
 * View to show the given details. Main text can be set to show as content.
 * callback is triggered when the CTA clicked on with main text as arg.
 */
class ChimeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Stays unset until setCallback is called; the click listener checks isInitialized, so clicks
     * before then do nothing, and a later call replaces the earlier callback.
     */
    private lateinit var callback: ((String) -> Unit)

    private val chimeInfoViewBinding = ChimeInfoViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // Must run before setBackgroundTint, which tints whatever drawable is the background at
        // that moment.
        background = AndroidUtil.getDrawable(R.drawable.chime_edit_text_bg)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ChimeInfoView)

        chimeInfoViewBinding.secondaryTextView.text = array.getString(
            R.styleable.ChimeInfoView_secondaryText
        )
        array.getDrawable(R.styleable.ChimeInfoView_infoIconDrawable)?.let {
            // An icon from the attribute is always tinted white before it is shown; with no icon
            // attribute this whole step is skipped.
            DrawableCompat.setTint(it, AndroidUtil.getColor(R.color.white_color))
            chimeInfoViewBinding.iconView.setImageDrawable(it)
        }
        setBackgroundTint(
            array.getColor(
                R.styleable.ChimeInfoView_infoViewBgTint,
                AndroidUtil.getColor(R.color.chime_meeting_info_item_bg_color)
            )
        )

        chimeInfoViewBinding.iconView.setOnClickListener {
            if (::callback.isInitialized) {
                // The text is read at click time, so the callback gets the latest value passed to
                // setMainText.
                callback.invoke(getMainText())
            }
        }
    }

    fun setMainText(text: String) {
        chimeInfoViewBinding.mainTextView.text = text
    }

    private fun getMainText() = chimeInfoViewBinding.mainTextView.text.toString()

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    private fun setBackgroundTint(color: Int) {
        DrawableCompat.setTint(background, color)
    }
}
