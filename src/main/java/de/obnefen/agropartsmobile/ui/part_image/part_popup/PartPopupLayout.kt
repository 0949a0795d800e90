package de.obnefen.agropartsmobile.ui.part_image.part_popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the hotspot popup (layout_sample_popup): draws a plain bubble with an arrow on its top
 * side, 30 dp from the bubble's start like the anchor's offset over the hotspot, and keeps its
 * children clear of the arrow by padding.
 */
class PartPopupLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val arrowSize = convertDpToPixel(10f, context)
    private val arrowOffset = convertDpToPixel(30f, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()

    var arrowDirection = ArrowDirection.TOP

    companion object {
        fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
    }

    init {
        setPadding(paddingLeft, paddingTop + arrowSize.toInt(), paddingRight, paddingBottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRect(0f, arrowSize, width.toFloat(), height.toFloat(), paint)
        path.reset()
        path.moveTo(arrowOffset - arrowSize, arrowSize)
        path.lineTo(arrowOffset, 0f)
        path.lineTo(arrowOffset + arrowSize, arrowSize)
        path.close()
        canvas.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
