package de.obnefen.agropartsmobile.utils.expandeble_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical settings section: its first child is the header, and a click on it expands or
 * collapses the other children (collapsed at start). The children stay findable by id.
 */
class AccordionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var expanded = false

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener {
            expanded = !expanded
            showContent()
        }
        showContent()
    }

    private fun showContent() {
        for (i in 1 until childCount) getChildAt(i).visibility = if (expanded) VISIBLE else GONE
    }
}
