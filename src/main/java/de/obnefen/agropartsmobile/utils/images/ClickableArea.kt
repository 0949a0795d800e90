package de.obnefen.agropartsmobile.utils.images

import de.obnefen.agropartsmobile.database.models.Hotspot

/** A w x h rectangle at (x, y) in original picture pixels that stands for its hotspot. */
class ClickableArea(val x: Int, val y: Int, val w: Int, val h: Int, val item: Hotspot)
