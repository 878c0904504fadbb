/*
 * Sizes a square icon container and the icon inside it, first from XML attributes and later from a
 * TileType. Both paths end in setLayoutDimensions. That method sets the container to the given
 * size and derives the inner icon's width and height from it, so the icon keeps a fixed proportion
 * to the container.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeDefaultTileBinding

/**
 * Tile showing an icon whose size follows the given [TileType].
 */
class DefaultItemTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    companion object {
        private const val WIDTH_FACTOR = 0.5f
        private const val HEIGHT_FACTOR = 1.1555f
        private const val DEFAULT_SIZE = 11f
    }

    enum class TileType {
        SMALL, MEDIUM, LARGE, XLARGE
    }

    private val chimeDefaultTileBinding = ChimeDefaultTileBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var isSmallTile = false

    /**
     * Picks one of three dimension resources and resolves it through AndroidUtil.getDimension;
     * LARGE and SMALL each map to their own resource, while MEDIUM and XLARGE both fall through to
     * the medium one.
     */
    private fun getDimension(
        tileType: TileType,
        largeRes: Int,
        mediumRes: Int,
        smallRes: Int
    ): Int {
        return when (tileType) {
            TileType.LARGE -> largeRes
            TileType.SMALL -> smallRes
            else -> mediumRes
        }.let { AndroidUtil.getDimension(it) }
    }

    fun adjustItem(tileType: TileType) {
        val dimension = getDimension(
            tileType,
            R.dimen.chime_meeting_large_tile_icon_size,
            R.dimen.chime_meeting_medium_tile_icon_size,
            R.dimen.chime_meeting_small_tile_icon_size
        )
        // Width and height get the same resolved value, so the container stays square.
        setLayoutDimensions(dimension, dimension)
    }

    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DefaultItemTile
        )
        isSmallTile = array.getBoolean(R.styleable.DefaultItemTile_isSmallTile, false)
        val tileIconSize = array.getDimensionPixelSize(
            R.styleable.DefaultItemTile_tileIconSize, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setLayoutDimensions(tileIconSize, tileIconSize)
        array.recycle()
    }

    private fun setLayoutDimensions(
        width: Int,
        height: Int
    ) {
        val tileIconLayoutParam =
            chimeDefaultTileBinding.tileIconLayout.layoutParams as RelativeLayout.LayoutParams
        tileIconLayoutParam.apply {
            this.width = width
            this.height = height
        }
        // Assigning layoutParams back makes the view request a new layout with the changed size.
        chimeDefaultTileBinding.tileIconLayout.layoutParams = tileIconLayoutParam

        chimeDefaultTileBinding.tileIconView.apply {
            val tileIconViewLayoutParams = layoutParams.apply {
                // The icon is half the container width, and its height is that halved width times
                // HEIGHT_FACTOR: a 100 px container gives an icon 50 px wide and 57 px tall
                // (57.775 cut down by toInt).
                this.width = (width * WIDTH_FACTOR).toInt()
                this.height = (this.width * HEIGHT_FACTOR).toInt()
            }
            layoutParams = tileIconViewLayoutParams
        }
    }
}
