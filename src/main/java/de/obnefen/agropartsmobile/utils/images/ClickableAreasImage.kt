package de.obnefen.agropartsmobile.utils.images

import de.obnefen.agropartsmobile.utils.images.viewer.PhotoViewAttacher

/**
 * Maps single taps on a zoomable picture back to the original picture's pixels (from the
 * picture's displayed rectangle and its original size) and reports the clickable area hit there.
 * Taps beside every area are not reported.
 */
class ClickableAreasImage(
    private val attacher: PhotoViewAttacher,
    private val originalWidth: Int,
    private val originalHeight: Int,
    private val listener: OnClickableAreaClickedListener
) {
    private var clickableAreas: List<ClickableArea> = emptyList()

    init {
        attacher.onTap = { x, y -> onTap(x, y) }
    }

    fun setClickableAreas(clickableAreas: MutableList<ClickableArea>) {
        this.clickableAreas = clickableAreas
    }

    private fun onTap(x: Float, y: Float) {
        val rect = attacher.displayRect
        if (rect.isEmpty) return
        // For example, a 2000 px wide picture shown 1000 px wide from left 0: a tap at 300 is pixel 600.
        val pictureX = (x - rect.left) * originalWidth / rect.width()
        val pictureY = (y - rect.top) * originalHeight / rect.height()
        clickableAreas.firstOrNull { pictureX >= it.x && pictureX < it.x + it.w && pictureY >= it.y && pictureY < it.y + it.h }
            ?.let { listener.onClickableAreaTouched(it.item, x, y) }
    }
}
