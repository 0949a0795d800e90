/*
 * Callback contract for catalog downloads: a start signal, Long progress updates, and completion
 * with the downloaded descriptor and its user relation.
 */
package de.obnefen.agropartsmobile.utils

import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation

interface DownloadProgressListener {
    fun onDownloadStart()
    fun onDownloadFinished(
        catalogDescriptor: CatalogDescriptor,
        catalogDescriptorUserRelation: CatalogDescriptorUserRelation
    )

    fun onUpdateProgress(progress: Long)
}
