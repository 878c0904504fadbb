/*
 * Builds a two-button row from XML attributes. One button carries text (the right one by default)
 * and the other a fixed share icon, which is aligned to the top and bottom of the text button.
 * Background and stroke tints and the text size come from styled attributes, where -1 means unset.
 * Clicks are forwarded to an optional Listener given through setListener.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.annotation.ColorInt

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeDualButtonBinding

class ChimeDualButton @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val chimeDualButtonBinding: ChimeDualButtonBinding

    private var listener: Listener? = null

    init {
        chimeDualButtonBinding = ChimeDualButtonBinding.inflate(LayoutInflater.from(context), this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ChimeDualButton)

        // With no attribute, the text goes on the right button and the icon on the left.
        val onRight = a.getBoolean(R.styleable.ChimeDualButton_textAlignRight, true)

        val textButtonId = if (onRight) chimeDualButtonBinding.rightButton.id else chimeDualButtonBinding.leftButton.id

        val iconButton = if (onRight) chimeDualButtonBinding.leftButton else chimeDualButtonBinding.rightButton
        iconButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_meeting_share))

        val params = iconButton.layoutParams as RelativeLayout.LayoutParams
        // Aligning to both the top and bottom edges of the text button makes the icon button match
        // its height.
        params.addRule(ALIGN_TOP, textButtonId)
        params.addRule(ALIGN_BOTTOM, textButtonId)
        iconButton.layoutParams = params

        val text = a.getString(R.styleable.ChimeDualButton_buttonText)

        val padding = AndroidUtil.getDimension(R.dimen.chime_meeting_dual_btn_margin)

        (if (onRight) chimeDualButtonBinding.rightButton else chimeDualButtonBinding.leftButton).apply {
            this.setPadding(padding, padding, padding, padding)
            this.text = text
        }

        // Tints are applied to both buttons, and only for colours given in XML.
        val bgTint = a.getColor(R.styleable.ChimeDualButton_buttonBackgroundTint, -1)
        val strokeTint = a.getColor(R.styleable.ChimeDualButton_buttonStrokeColor, -1)
        updateButtonBackground(bgTint, strokeTint)

        //TODO Figure out how to scale text
        val textSize = a.getDimension(R.styleable.ChimeDualButton_buttonTextSize, -1f)
        if (textSize != -1f) {
            chimeDualButtonBinding.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // The listener is read at click time, so setListener can be called after inflation. With
        // no listener set, clicks are ignored.
        chimeDualButtonBinding.leftButton.setOnClickListener { if (listener != null) listener!!.onLeftButtonClicked() }

        chimeDualButtonBinding.rightButton.setOnClickListener { if (listener != null) listener!!.onRightButtonClicked() }

        // Must come after every attribute read, because the TypedArray cannot be used once it is
        // recycled.
        a.recycle()
    }

    private fun updateButtonBackground(@ColorInt bgTint: Int, @ColorInt strokeTint: Int) {
        if (bgTint != -1) {
            val backgroundTint = ColorStateList.valueOf(bgTint)
            chimeDualButtonBinding.rightButton.backgroundTintList = backgroundTint
            chimeDualButtonBinding.leftButton.backgroundTintList = backgroundTint
        }

        if (strokeTint != -1) {
            val strokeTintList = ColorStateList.valueOf(strokeTint)
            chimeDualButtonBinding.rightButton.strokeColor = strokeTintList
            chimeDualButtonBinding.leftButton.strokeColor = strokeTintList
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }


    /**
     * Receives left and right clicks separately, whichever of the two buttons holds the text.
     */
    interface Listener {
        fun onLeftButtonClicked()
        fun onRightButtonClicked()
    }
}
