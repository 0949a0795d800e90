package de.obnefen.agropartsmobile.utils.images

import de.obnefen.agropartsmobile.database.models.Hotspot

/** Told which clickable area of a picture was tapped. */
interface OnClickableAreaClickedListener {
    /** [x] and [y] are the tap's position on the view. */
    fun onClickableAreaTouched(item: Hotspot?, x: Float, y: Float)
}
