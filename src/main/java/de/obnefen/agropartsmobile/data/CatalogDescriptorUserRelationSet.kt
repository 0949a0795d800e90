/*
 * Wraps the catalog-descriptor user relations of one XML set element.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.database.models.CatalogDescriptorUserRelation
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Relation elements sit inline under the set and may be absent, which keeps the empty-list
 * default; strict mode rejects any other child.
 */
@Root(name = "catalog-descriptor-user-relation-set")
data class CatalogDescriptorUserRelationSet (

    @field:ElementList(inline = true, name = "catalog-descriptor-user-relation", required = false)
    @param:ElementList(inline = true, name = "catalog-descriptor-user-relation", required = false)
    var catalogDescriptionUserRelationSet : List<CatalogDescriptorUserRelation> = emptyList()
)
