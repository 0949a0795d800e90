package de.obnefen.agropartsmobile.ui.part_image.part_popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the hotspot popup (layout_sample_popup): draws a plain bubble with an arrow on the side
 * given by arrowDirection, 30 dp from the bubble's start like the anchor's offset over the
 * hotspot, and keeps its children clear of the arrow by padding.
 */
class PartPopupLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val arrowSize = convertDpToPixel(10f, context)
    private val arrowOffset = convertDpToPixel(30f, context)
    private val basePadding = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()

    var arrowDirection = ArrowDirection.TOP
        set(value) {
            field = value
            applyPadding()
            invalidate()
        }

    companion object {
        fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
    }

    init {
        applyPadding()
    }

    private fun applyPadding() {
        val padding = basePadding.copyOf()
        padding[arrowDirection.ordinal] += arrowSize.toInt()
        setPadding(padding[0], padding[1], padding[2], padding[3])
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val a = arrowSize
        val d = arrowDirection
        canvas.drawRect(if (d == ArrowDirection.LEFT) a else 0f, if (d == ArrowDirection.TOP) a else 0f,
            if (d == ArrowDirection.RIGHT) w - a else w, if (d == ArrowDirection.BOTTOM) h - a else h, paint)
        path.reset()
        when (d) {
            ArrowDirection.TOP, ArrowDirection.BOTTOM -> {
                val tip = if (d == ArrowDirection.TOP) 0f else h
                val base = if (d == ArrowDirection.TOP) a else h - a
                path.moveTo(arrowOffset - a, base)
                path.lineTo(arrowOffset, tip)
                path.lineTo(arrowOffset + a, base)
            }
            ArrowDirection.LEFT, ArrowDirection.RIGHT -> {
                val tip = if (d == ArrowDirection.LEFT) 0f else w
                val base = if (d == ArrowDirection.LEFT) a else w - a
                path.moveTo(base, arrowOffset - a)
                path.lineTo(tip, arrowOffset)
                path.lineTo(base, arrowOffset + a)
            }
        }
        path.close()
        canvas.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
