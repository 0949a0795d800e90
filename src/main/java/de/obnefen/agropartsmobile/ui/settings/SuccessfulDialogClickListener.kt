/*
 * A dialog button handler whose click does nothing beyond the dialog's own behaviour.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.content.DialogInterface

internal object SuccessfulDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) = Unit
}
