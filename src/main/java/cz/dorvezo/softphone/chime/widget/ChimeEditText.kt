package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeEditViewBinding
import cz.dorvezo.theme.Theme

class ChimeEditText @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Inflating with this layout as parent attaches the views to it, so nothing else has to add
     * them.
     */
    private val chimeEditViewBinding = ChimeEditViewBinding.inflate(LayoutInflater.from(context), this)
    private var listener : Listener? = null

    /**
     * Optional. Until setFormatter is called, formatText leaves the text untouched and
     * lastFormattedText stays null.
     */
    private lateinit var textFormatter : (text : String) -> String
    private var lastFormattedText : String? = null
    /**
     * Needed because formatText calls setText, which runs the watcher again and would otherwise
     * recurse.
     */
    private var isFormatting = false // When true, text changes are ignored by the watcher.

    private var disableChildrenTouchEvents: Boolean = false

    interface Listener {
        fun onChange(editText: ChimeEditText, text: String) {}

        fun onTextClicked(editText: ChimeEditText) {}
    }

    fun setInputType(inputType: Int) {
        chimeEditViewBinding.editText.inputType = inputType
    }

    fun setListener(l: Listener?) {
        listener = l
    }

    fun setFormatter(formatter: (text : String) -> String) {
        this.textFormatter = formatter
    }

    fun setBackgroundTint(color: Int) {
        DrawableCompat.setTint(this.background, color)
    }

    fun getText() : String {
        return chimeEditViewBinding.editText.text.toString()
    }

    /**
     * The new text goes through the watcher, so it is formatted and reported through onChange like
     * typed input.
     */
    fun setText(text : String?) {
        chimeEditViewBinding.editText.setText(text)
    }

    fun setHint(text : String?) {
        chimeEditViewBinding.editText.hint = text
    }

    fun clear() {
        chimeEditViewBinding.editText.text.clear()
    }

    fun clearViewFocus() { chimeEditViewBinding.editText.clearFocus() }

    fun hasViewFocus() = chimeEditViewBinding.editText.hasFocus()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChimeEditText)

        with(chimeEditViewBinding.editText) {
            hint = typedArray.getString(R.styleable.ChimeEditText_textHint)
            setHintTextColor(typedArray.getColor(R.styleable.ChimeEditText_textHintColor, AndroidUtil.getColor(R.color.white_color)))
            setTextColor(typedArray.getColor(R.styleable.ChimeEditText_textNormalColor, AndroidUtil.getColor(R.color.white_color)))
        }

        val isViewEnabled = typedArray.getBoolean(R.styleable.ChimeEditText_isViewEnabled, true)
        val isIconClickable = typedArray.getBoolean(R.styleable.ChimeEditText_isIconClickable, false)
        val isSingleLine = typedArray.getBoolean(R.styleable.ChimeEditText_isSingleLine, false)

        val background: Drawable = Theme.getDrawable("@chime_edit_text_bg")
        setBackground(background)

        val icon = typedArray.getDrawable(R.styleable.ChimeEditText_iconDrawable)
        icon?.let {
            with(chimeEditViewBinding.iconView) {
                visibility = View.VISIBLE
                // A value of -1 means the attribute is absent, and the drawable keeps its own
                // colours.
                val iconTint = typedArray.getColor(R.styleable.ChimeEditText_viewIconTint, -1)
                if(iconTint != -1) {
                    DrawableCompat.setTint(it, iconTint)
                }
                setImageDrawable(it)
            }

            if (isIconClickable) {
              chimeEditViewBinding.iconView.setOnClickListener {
                listener?.onTextClicked(this)
              }
            }
        }

        val tint = typedArray.getColor(R.styleable.ChimeEditText_viewBgTint, -1)
        if(tint != -1)
            setBackgroundTint(tint)

        // A disabled field acts as a button. Taps go to onTextClicked through the layout, or
        // through the icon when the icon is clickable.
        if (!isViewEnabled) {
            if (!isIconClickable) {
                disableChildrenTouchEvents = true
                setOnClickListener {
                    listener?.onTextClicked(this)
                }
            }

            with(chimeEditViewBinding.editText) {
                isFocusable = false
                isFocusableInTouchMode = false
                isCursorVisible = false
            }
        } else {
            // onChange fires on every edit and again when focus is lost, so listeners can see the
            // same text twice.
            chimeEditViewBinding.editText.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    listener?.onChange(this@ChimeEditText, chimeEditViewBinding.editText.text.toString())
                }
            }
            with(chimeEditViewBinding.editText) {
                isFocusable = true
                isFocusableInTouchMode = true
                isCursorVisible = true
            }
        }

        // This runs after the focus setup and replaces any input type from XML with plain text.
        if(isSingleLine) {
          chimeEditViewBinding.editText.maxLines = 1
          chimeEditViewBinding.editText.inputType = InputType.TYPE_CLASS_TEXT
        }
        addEditTextChangedListener()

        // This must stay after the last attribute read, because the array cannot be used once
        // recycled.
        typedArray.recycle()
    }

    /**
     * Returning true sends every touch to this layout's click listener, so the EditText and icon
     * never receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return disableChildrenTouchEvents
    }

    private fun addEditTextChangedListener() {
        chimeEditViewBinding.editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isFormatting)
                    return

                // formatText may replace the text, so the listener is given the field's current
                // value rather than s.
                formatText(s.toString())

                // notify about change
                listener?.onChange(this@ChimeEditText, chimeEditViewBinding.editText.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
              // Ignored
            }
        })
    }

    /**
     * Formats the given text using the provided formatter and adjusts the cursor position accordingly.
     *
     * It ensures that the cursor is positioned correctly after formatting the text.
     * It is specifically useful when formatting phone numbers and other structured text where spacing is added.
     *
     * The function performs the following steps:
     * 1. Checks if a formatter is available.
     * 2. Sets a flag to indicate that formatting is taking place.
     * 3. Gets the current cursor position.
     * 4. Computes the length of the last formatted text.
     * 5. Removes spaces from the original and last formatted texts for comparison.
     * 6. If the texts are the same except for spaces, it removes the character before the cursor.
     * 7. Applies the formatter to the text with spaces removed.
     * 8. Updates the EditText with the formatted text.
     * 9. If the text is set from scratch (and not through regular keyboard input) the cursor is placed after the last symbol.
     * 10. Otherwise adjusts the cursor position based on the lengths and contents of the edited and formatted texts.
     * 11. Keeps the cursor within the formatted text and sets it in the EditText.
     * 12. Updates the last formatted text.
     * 13. Resets the formatting flag.
     */
    private fun formatText(text: String) {
        // Keep the formatter guard first, because without it the text is never rewritten.
        if (this::textFormatter.isInitialized) {
            try {
                // Set before setText so the change it causes is ignored by the watcher.
                isFormatting = true

                // Read before setText, because setText moves the cursor.
                var cursorPosition = chimeEditViewBinding.editText.selectionStart // Current cursor position

                val lastFormattedTextLength = lastFormattedText?.length ?: 0

                val arg = StringBuilder()
                // If only a space differs from the last result, the user deleted a
                // formatter-inserted space. The character before it is deleted too, or the
                // formatter would just put the space back. Example: "123 456" with a backspace at
                // 4 gives "123456" with the cursor at 3, so arg is "12456".
                if(lastFormattedText != text && lastFormattedText?.replace(" ", "") == text.replace(" ", "") && cursorPosition > 0 && lastFormattedText?.length == text.length + 1 && lastFormattedText?.getOrNull(cursorPosition) == ' ') {
                  arg.append(text.substring(0, cursorPosition - 1)).append(text.substring(cursorPosition, text.length))
                } else {
                  arg.append(text)
                }

                // Spaces are stripped so the formatter always gets the bare characters and adds
                // its own spacing.
                val formatterText = textFormatter(arg.toString().replace(" ", ""))
                chimeEditViewBinding.editText.setText(formatterText)
                /**
                 * Calculates the offset of the cursor position after formatting.
                 *
                 *
                 * This should all check the following conditions:
                 * 1. If the text is set from scratch (and not through regular keyboard input)
                 *    the cursor is placed after the last symbol.
                 * 2. If the text is edited by a user the cursor must stay on the same position in the already present text
                 *    and at the end in the adding data region.
                 * 3. If the text is edited by user and the deletion was performed the cursor must
                 *    stay on the same position in the final (edited) data.
                 */
                when {
                    // Text set from scratch (not keyboard-based input)
                    lastFormattedTextLength <= 0 && formatterText.length > text.length -> cursorPosition = formatterText.length
                        // Text edited by user
                    text.isNotEmpty() && cursorPosition <= formatterText.length -> {
                        // Example: the text "1234" with the cursor at 4 is formatted to "123 4",
                        // so the cursor moves to 5 and stays at the end.
                        when {
                            // Special case: cursor at end of text (before applying formatting)
                            // Ensure cursor stays at the last symbol
                          cursorPosition == text.length && formatterText.length >= text.length -> cursorPosition = formatterText.length
                            // Adding case: shift the cursor position to the actual character position
                          text.length < formatterText.length && text.substring(cursorPosition) != formatterText.substring(cursorPosition) -> cursorPosition += 1
                            // Deletion case: reverting the cursor to the actual character position
                          text.length > formatterText.length && text.substring(cursorPosition) != formatterText.substring(cursorPosition) -> cursorPosition -= 1
                        }
                    }
                }

                // Keep the cursor within the formatted text
                if (cursorPosition > formatterText.length) {
                    cursorPosition = formatterText.length
                }

                if (cursorPosition < 0) {
                    cursorPosition = 0
                }

                // Set the cursor at the appropriate position.
                chimeEditViewBinding.editText.setSelection(cursorPosition)

                // This is kept so the next edit can detect a space-only deletion.
                lastFormattedText = formatterText
            } finally {
                // Reset in finally so a throwing formatter does not leave the watcher disabled for
                // good.
                isFormatting = false
            }
        }
    }
}
