package de.obnefen.agropartsmobile.utils.images.viewer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/** ImageView that zooms its picture by itself (pinch, double tap, drag) through its PhotoViewAttacher. */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The attacher that currently drives this view; a later PhotoViewAttacher(this) takes over. */
    internal var attacher: PhotoViewAttacher? = null

    init {
        PhotoViewAttacher(this)
    }

    // setImageBitmap and setImageResource end here too, so every new picture starts fitted.
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        attacher?.update()
    }
}
