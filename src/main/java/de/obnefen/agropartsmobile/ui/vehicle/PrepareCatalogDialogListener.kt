package de.obnefen.agropartsmobile.ui.vehicle

import android.content.DialogInterface
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor

internal class PrepareCatalogDialogListener(
    private val descriptor: CatalogDescriptor,
    private val owner: AvailableCatalogItemClick,
    private val position: Int
) :
    DialogInterface.OnClickListener {
    /**
     * The button index `which` is not checked, so any click routed here starts preparation.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // position indexes the list the owner held when the dialog opened.
        owner.observer.fragment.prepareCatalog(
            descriptor,
            owner.catalogDescriptorUserRelationList[position], owner.availableCatalogs
        )
    }
}
