package de.obnefen.agropartsmobile.utils.images

import android.graphics.Bitmap

/** Bitmap helpers. */
object ImageUtils {
    /** Returns a mutable ARGB_8888 copy of the bitmap, so a Canvas can draw on it. */
    fun convertToMutable(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
