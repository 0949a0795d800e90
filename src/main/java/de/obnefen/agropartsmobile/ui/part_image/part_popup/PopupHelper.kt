package de.obnefen.agropartsmobile.ui.part_image.part_popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

/** Builds popup windows for views that draw their own bubble, such as PartPopupLayout. */
object PopupHelper {
    /** A transparent window around the view, dismissed by touches outside it. */
    fun create(activity: Activity, view: View): PopupWindow = PopupWindow(activity).apply {
        contentView = view
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }
}
