/*
 * A button handler for the restore-backup alert; any button simply dismisses the dialog.
 */
package de.obnefen.agropartsmobile.ui.settings

import android.content.DialogInterface

internal object RestoreBackupAlertClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
